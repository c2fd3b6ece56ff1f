/* Part of the replacement backend (stand-in, see ApiServer): one server call. */
package server.ipolice;

public interface Call {

	/** The data member of the reply (null for an envelope only); an ApiError becomes a non-zero code. */
	Object answer(Request request) throws ApiError;
}
