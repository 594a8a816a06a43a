/*
 * Requests, when the activity is created on Android 6.0 or later, the runtime permissions a
 * subclass lists in getRequiredPermissions that are not yet granted. The base version returns
 * null, so nothing is requested unless a subclass overrides it. Only the missing permissions are
 * sent, together in one requestPermissions call.
 */
package third.tencent.map;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.lanlazo.honey.chain.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsActivity extends BaseActivity {

    /**
     * Returning null or an empty array skips the request entirely, because no permission ends up
     * in the missing list.
     */
    protected String[] getRequiredPermissions() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestMissingPermissions();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestMissingPermissions() {
        String[] permissions = getRequiredPermissions();
        if (permissions != null) {
            List<String> missingPermissions = new ArrayList<>();
            for (String permission : permissions) {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    missingPermissions.add(permission);
                }
            }
            // Permissions that are already granted are left out, so the system dialog only shows
            // for ones still missing.
            if (missingPermissions.size() > 0) {
                // 如果权限被拒绝，调用requestPermissions请求权限
                requestPermissions(missingPermissions.toArray(new String[0]), 39423);
            }
        }
    }
}
