// Stand-in for the face-verification SDK: with no camera to take a face from, a check asks the
// verification service (standin.identity.FaceAuthService) about its token and reports the outcome, with
// a FaceAuthError (code and reason) when it is not passed.
package unnamed;

import standin.identity.FaceAuthService;

public final class FaceAuth {
    /** The outcome of a check: passed, or not with its error. */
    public interface Callback {
        void onResult(boolean passed, FaceAuthError error);
    }

    private FaceAuth() {
    }

    /** Runs the face check of the server's token. */
    public static void start(String bizToken, Callback callback) {
        boolean passed = FaceAuthService.verify(bizToken);
        callback.onResult(passed, passed ? null : new FaceAuthError("1001", "人脸比对未通过，请本人操作"));
    }
}
