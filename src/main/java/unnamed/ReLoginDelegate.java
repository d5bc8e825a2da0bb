/*
 * Finishes a re-login started for a request that is waiting on it. When the login call returns, it
 * clears the manager's logging-in flag. On success it stamps the current user token onto the
 * waiting request and each queued pending request and dispatches them. On failure it hands the
 * login result to the waiting request's own delegate.
 */
package unnamed;

import com.welnedor.android.shoppingmallandroid.data.api.ApiDataManager;
import com.welnedor.android.shoppingmallandroid.data.api.ApiRequestDelegate;
import com.welnedor.android.shoppingmallandroid.data.api.ApiResult;
import com.welnedor.android.shoppingmallandroid.data.api.HttpRequest;
import com.welnedor.android.shoppingmallandroid.utility.AppDataManager;

import java.util.Iterator;

public final class ReLoginDelegate implements ApiRequestDelegate {
	final HttpRequest request;
	final ApiDataManager manager;
	final AppDataManager appDataManager;

	public ReLoginDelegate(final ApiDataManager manager, final HttpRequest request, final AppDataManager appDataManager) {
		this.manager = manager;
		this.request = request;
		this.appDataManager = appDataManager;
	}

	public final void apiCompleted(final ApiResult apiResult, final HttpRequest request) {
		// Cleared first, so the flag is false on both the success and the failure path.
		ApiDataManager.setLoggingIn(this.manager, false);
		if (apiResult.success) {
			final String userToken = AppDataManager.getInstance().getUserToken();
			this.request.putPostParams("user_token", userToken);
			this.appDataManager.setUserToken(userToken);
			ApiDataManager.dispatchRequest(this.request);
			final Iterator<HttpRequest> iterator = ApiDataManager.getPendingRequests(this.manager).iterator();

			while (iterator.hasNext()) {
				final HttpRequest pending = iterator.next();
				pending.putPostParams("user_token", userToken);
				ApiDataManager.dispatchRequest(pending);
			}

			// Cleared after the loop rather than during it, so the collection is not changed while
			// its iterator is in use.
			ApiDataManager.getPendingRequests(this.manager).clear();
		} else {
			// On failure the pending requests stay queued; only the waiting request is told of the
			// result.
			this.request.requestDelegate.apiCompleted(apiResult, this.request);
		}
	}

	public final void apiOnRequest() {
	}
}
