package com.pelvatro.core.models;

/** The same stored user as the quiz's User; the files that name this package read it here. */
public class User extends com.pelvatro.quiz.models.User {
}
