package app.ui.dialog;

import android.Manifest;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

/**
 * Opens a path once storage read permission is held, deferring it across the permission request
 * when needed.
 */
final class PermissionHelper {

    private static final String[] REQUIRED_PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    //Action to run once the permission request is granted
    private static GrantableRequest pendingAction;

    static void handleRequestResult(BaseFilePickerDialog activity, int requestCode, int[] grantResults) {
        // 0 is the request code passed to requestPermissions() below.
        if (requestCode == 0) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                if (pendingAction != null) {
                    pendingAction.grant();
                }
            } else {
                activity.onPermissionDenied();
            }
            // Cleared on both grant and denial, so a later result cannot replay the action.
            pendingAction = null;
        }
    }

    static void runWithStoragePermission(BaseFilePickerDialog activity, String path) {
        if (PermissionUtils.hasSelfPermissions(activity.getContext(), REQUIRED_PERMISSIONS)) {
            activity.openPath(path);
        } else {
            // Only one action is kept; a second request replaces the first.
            pendingAction = new PendingFileAction(activity, path);
            activity.requestPermissions(REQUIRED_PERMISSIONS, 0);
        }
    }

    /**
     * Holds the dialog weakly so a pending request does not keep it alive; if it is gone, the
     * action is dropped.
     */
    private static final class PendingFileAction implements GrantableRequest {
        private final WeakReference<BaseFilePickerDialog> activityRef;
        private final String path;

        private PendingFileAction(BaseFilePickerDialog activity, String path) {
            this.activityRef = new WeakReference<>(activity);
            this.path = path;
        }

        @Override
        public void grant() {
            BaseFilePickerDialog activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.openPath(path);
        }

        // The helper asks for the permission itself and reports a denial through
        // handleRequestResult, so these two are never called.
        @Override
        public void proceed() {
        }

        @Override
        public void cancel() {
        }
    }

}
