/*
 * Carries one rules text, null until filled reflectively.
 */
package com.pelvatro.quiz.models.responses;

public class GameRuleResponse {
    private String rules;

    public GameRuleResponse() {}

    public String getRules() {
        return rules;
    }
}
