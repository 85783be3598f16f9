package cn.ralvefen.commonlibrary.okgo.exception;

/**
 * The server answered, but refused the request: its code is not the success code, and its message
 * says why.
 */
public class ApiException extends RuntimeException {

    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
