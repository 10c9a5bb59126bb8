// Stand-in for XXPermissions (not served): only the members this app calls. Checks each permission,
// asks a FragmentActivity for the missing ones through a headless fragment, reports to the callback.
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class XXPermissions {
    private static boolean strict = true;
    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();
    private boolean checkManifest = true;

    private XXPermissions(Activity activity) { this.activity = activity; }

    public static XXPermissions with(Activity activity) { return new XXPermissions(activity); }

    /** Strict mode (the default) refuses permissions the manifest does not declare. */
    public static void setCheckMode(boolean strictMode) { strict = strictMode; }

    public XXPermissions permission(String... p) { permissions.addAll(Arrays.asList(p)); return this; }

    public XXPermissions permission(List<String> p) { permissions.addAll(p); return this; }

    /** No manifest check for this request. */
    public XXPermissions unchecked() { checkManifest = false; return this; }

    public static boolean isGranted(Context c, String... perms) {
        for (String p : perms) if (!granted(c, p)) return false;
        return true;
    }

    // From Android 13 READ_EXTERNAL_STORAGE is no longer granted; READ_MEDIA_IMAGES stands for it.
    private static String asked(String p) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && Manifest.permission.READ_EXTERNAL_STORAGE.equals(p)
                ? Manifest.permission.READ_MEDIA_IMAGES : p;
    }

    private static boolean granted(Context c, String p) {
        return ContextCompat.checkSelfPermission(c, p) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(c, asked(p)) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Every permission goes through the runtime dialog, while the real library sends special
     * permissions such as SYSTEM_ALERT_WINDOW or MANAGE_EXTERNAL_STORAGE to their settings pages.
     */
    public void request(OnPermissionCallback callback) {
        if (strict && checkManifest) checkDeclared();
        List<String> missing = new ArrayList<>();
        for (String p : permissions) if (!granted(activity, p)) missing.add(p);
        if (missing.isEmpty()) {
            if (callback != null) callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        if (activity.isFinishing()) return;
        Request r = new Request(permissions, missing, callback);
        if (activity instanceof FragmentActivity) {
            RequestFragment f = new RequestFragment();
            f.request = r;
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(f, "xxp" + f.hashCode()).commitAllowingStateLoss();
        } else {
            ActivityCompat.requestPermissions(activity, r.ask(), 1025); // a plain Activity: asked, no answer
        }
    }

    private void checkDeclared() {
        try {
            String[] declared = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions;
            List<String> list = declared == null ? Collections.<String>emptyList() : Arrays.asList(declared);
            for (String p : permissions)
                if (!list.contains(p)) throw new IllegalStateException(p + " is not declared in the manifest");
        } catch (PackageManager.NameNotFoundException ignored) {
        }
    }

    /** Opens this app's page in the system settings, where the user can grant permissions. */
    public static void startPermissionActivity(Activity activity, List<String> permissions) {
        // The permissions list is ignored and the app details page always opens, while the real
        // library picks a settings page to fit the permissions given.
        Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        try { activity.startActivity(i); } catch (RuntimeException ignored) { }
    }

    /** One request: what to ask for, and the answer to the callback once the user has chosen. */
    static class Request {
        final List<String> all, missing;
        OnPermissionCallback callback;

        Request(List<String> all, List<String> missing, OnPermissionCallback callback) {
            this.all = new ArrayList<>(all);
            this.missing = missing;
            this.callback = callback;
        }

        String[] ask() {
            String[] a = new String[missing.size()];
            for (int i = 0; i < a.length; i++) a[i] = asked(missing.get(i));
            return a;
        }

        void answer(Activity a) {
            List<String> ok = new ArrayList<>(), no = new ArrayList<>();
            boolean never = false;
            for (String p : all) {
                if (a != null && granted(a, p)) ok.add(p);
                else {
                    no.add(p);
                    never |= a != null && !a.shouldShowRequestPermissionRationale(asked(p));
                }
            }
            OnPermissionCallback cb = callback;
            callback = null;
            if (cb == null) return;
            if (!ok.isEmpty()) cb.onGranted(ok, no.isEmpty());
            if (!no.isEmpty()) cb.onDenied(no, never);
        }
    }

    /** Asks through the support FragmentActivity (ActivityCompat.requestPermissions) and gets its answer. */
    public static class RequestFragment extends Fragment {
        Request request;

        @Override
        public void onCreate(Bundle state) {
            super.onCreate(state);
            if (request == null) getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            else requestPermissions(request.ask(), 1025);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] perms, int[] results) {
            if (getFragmentManager() != null) getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (request != null) request.answer(getActivity());
        }
    }
}
