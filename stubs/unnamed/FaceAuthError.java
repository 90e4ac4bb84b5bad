// Stand-in for the face-verification SDK's error: why a face check failed, as the SDK reports it.
package unnamed;

public class FaceAuthError {
    private final String code;
    private final String reason;

    public FaceAuthError(String code, String reason) {
        this.code = code;
        this.reason = reason;
    }

    public String getCode() {
        return code;
    }

    public String getReason() {
        return reason;
    }
}
