// Stand-in for the Facebook SDK's FacebookCallback (facebook-core is not used here). Not the vendor's
// code: written from this app's calls only.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
