/*
 * Part of the replacement backend (stand-in, see ApiServer): the complaintService list of "my
 * complaints". It reads the complaints kept on each User (User.complaints), where posting one
 * (complaintService.postComplaint) adds them; their status is the police's to change.
 */
package server.ipolice;

public class ComplaintMine {

	public void register(ApiServer server) {
		server.on("complaintService", "getComplaints", this::getComplaints);
	}

	/** The user's complaints, newest first (GetComplaints; status "0" new, "1" in hand, "2" handled). */
	private Object getComplaints(Request request) throws ApiError {
		return CreditStore.newestFirst(request.user().complaints, request);
	}
}
