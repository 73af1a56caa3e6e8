/*
 * Opens a path only once READ_EXTERNAL_STORAGE is held. If the permission is already granted, the
 * dialog opens the path at once. Otherwise a pending action is stored and the permission is
 * requested with code 0. The dialog must pass its permission result to handleRequestResult, which
 * runs the action on a grant or calls onPermissionDenied on a denial. One static slot holds the
 * pending action, so a newer request replaces an older one.
 */
package app.ui.dialog;

import android.Manifest;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

final class PermissionHelper {

    private static final String[] REQUIRED_PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    //Action to run once the permission request is granted
    private static GrantableRequest pendingAction;

    static void handleRequestResult(BaseFilePickerDialog dialog, int requestCode, int[] grantResults) {
        // Other request codes are ignored, and any pending action stays stored.
        if (requestCode == 0) {
            // Counts as granted only when every entry in grantResults is granted.
            if (PermissionUtils.verifyPermissions(grantResults)) {
                if (pendingAction != null) {
                    pendingAction.grant();
                }
            } else {
                dialog.onPermissionDenied();
            }
            // Cleared in both cases, so an old action cannot run on a later grant.
            pendingAction = null;
        }
    }

    static void runWithStoragePermission(BaseFilePickerDialog dialog, String path) {
        if (PermissionUtils.hasSelfPermissions(dialog.getContext(), REQUIRED_PERMISSIONS)) {
            dialog.openPath(path);
        } else {
            pendingAction = new PendingFileAction(dialog, path);
            // Asked through the fragment, so the result arrives at the fragment's
            // onRequestPermissionsResult.
            dialog.requestPermissions(REQUIRED_PERMISSIONS, 0);
        }
    }

    private static final class PendingFileAction implements GrantableRequest {
        /**
         * A weak reference, so the static slot does not keep a closed dialog alive. If the dialog
         * is gone, grant does nothing.
         */
        private final WeakReference<BaseFilePickerDialog> dialogRef;
        private final String path;

        private PendingFileAction(BaseFilePickerDialog dialog, String path) {
            this.dialogRef = new WeakReference<>(dialog);
            this.path = path;
        }

        @Override
        public void grant() {
            BaseFilePickerDialog dialog = dialogRef.get();
            if (dialog == null) {
                return;
            }
            dialog.openPath(path);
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
