package unnamed;

import com.welnedor.android.shoppingmallandroid.data.api.ApiDataManager;
import com.welnedor.android.shoppingmallandroid.data.api.ApiResult;

import org.json.JSONObject;

/**
 * One parsed reply envelope: the result and the "value" object (null when absent or not an
 * object).
 */
public final class ApiCallHolder {
	public ApiResult apiResult;
	public JSONObject json;

	public ApiCallHolder(final ApiDataManager manager, final byte unused) {
	}
}
