/*
 * Handles the mall list API reply for MapActivity. On success it replaces the contents of the
 * activity's mall list with the returned malls and asks the activity to render. On failure it
 * defers to ApiDataManager's message handling.
 */
package unnamed;

import com.welnedor.android.shoppingmallandroid.activity.MapActivity;
import com.welnedor.android.shoppingmallandroid.data.api.ApiDataManager;
import com.welnedor.android.shoppingmallandroid.data.api.ApiResult;
import com.welnedor.android.shoppingmallandroid.data.api.ApiResultExecutor;
import com.welnedor.android.shoppingmallandroid.data.api.HttpRequest;
import com.welnedor.android.shoppingmallandroid.model.MallsList;

import java.util.List;

public final class MapMallsResultExecutor implements ApiResultExecutor {
    final MapActivity activity;

    public MapMallsResultExecutor(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void execute(ApiResult result, HttpRequest request) {
        // No tag is checked, so every successful result is cast to MallsList.
        if (!result.success) {
            ApiDataManager.handleMessageForReason(result.failReason, activity);
        } else {
            List malls = ((MallsList)result.valueObject).malls;
            // Clearing and refilling keeps the same list object, so anything holding a reference
            // to it sees the new malls.
            MapActivity.getMalls(activity).clear();
            MapActivity.getMalls(activity).addAll(malls);
            activity.processData();
        }
    }
}
