/* Part of the replacement backend (stand-in, see ApiServer): a refused call, answered with a non-zero code. */
package server.ipolice;

public class ApiError extends Exception {

	/** The token is unknown: the user has to log in. */
	public static final int UN_LOGIN = 20401;
	/** Any other refusal; the error text says why. */
	public static final int REFUSED = 1;

	final int code;

	public ApiError(String error) {
		this(REFUSED, error);
	}

	public ApiError(int code, String error) {
		super(error);
		this.code = code;
	}
}
