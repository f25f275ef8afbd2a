// Stand-in for the Facebook SDK's CallbackManager (facebook-core is not used here). Not the vendor's
// code: written from this app's calls only. The stand-in LoginButton answers its callback itself, so
// no activity result belongs to Facebook: onActivityResult never consumes one.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
