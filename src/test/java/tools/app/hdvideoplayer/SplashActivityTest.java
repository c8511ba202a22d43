/*
 * Robolectric tests of SplashActivity's storage permission flow. The activity asks for read and
 * write storage with request code 111. A grant opens the home screen 3 seconds later and finishes
 * the splash; a refusal shows a toast and finishes at once. Robolectric only records the request,
 * so each test delivers the answer by calling onRequestPermissionsResult directly. The looper is
 * then idled in steps to check the timing of the delayed start.
 */
package tools.app.hdvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final int OK = PackageManager.PERMISSION_GRANTED;
    private static final int NO = PackageManager.PERMISSION_DENIED;

    private void assertHomeOpensAfter3s(SplashActivity splash) {
        // Idling 2900 ms and then 100 ms more brackets the delay: nothing has started at 2.9 s,
        // and the home screen has started by 3.0 s.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ToolsAppsWork_StartActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    // J1: storage is asked for; granted, the home screen opens after 3 s and the splash closes.
    @Test
    public void grantedPermissionOpensHomeAfterThreeSeconds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(111, request.requestCode);
        assertEquals(Arrays.asList(READ, WRITE), Arrays.asList(request.requestedPermissions));
        // getNextStartedActivity removes the intent it returns. This call drops anything started
        // during setup, so the later checks see only what follows the answer.
        shadowOf(splash).getNextStartedActivity();
        // Both results are granted, in the same order as the requested permissions.
        splash.onRequestPermissionsResult(111, request.requestedPermissions, new int[]{OK, OK});
        assertHomeOpensAfter3s(splash);
    }

    // J1: refused, the toast shows and the splash closes without opening anything.
    @Test
    public void refusedPermissionShowsToastAndCloses() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(splash).getNextStartedActivity();
        // A single denied entry among the two is enough for the refusal path, even though read
        // storage was granted.
        splash.onRequestPermissionsResult(111, new String[]{READ, WRITE}, new int[]{OK, NO});
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("My App cannot run without Storage Permissions."));
        assertTrue(splash.isFinishing());
        // Idling past 3 s proves that no delayed start was left pending before the splash closed.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    // Permission answers: already granted asks nothing; another request code or an answer without
    // entries (a cancelled request) leaves the storage check to code 111's defaults.
    @Test
    public void permissionAnswers() {
        // The permissions are granted before the activity is created, so no request is recorded.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ, WRITE);
        SplashActivity granted = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(shadowOf(granted).getLastRequestedPermission());
        assertHomeOpensAfter3s(granted);

        // Denying the permissions again makes the next activity ask, so it reaches
        // onRequestPermissionsResult.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(READ, WRITE);
        SplashActivity other = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(other).getNextStartedActivity();
        // Code 5 is not 111: the splash keeps running and shows no toast.
        other.onRequestPermissionsResult(5, new String[]{READ}, new int[]{NO});
        assertFalse(other.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
        // With code 111 and empty arrays, the home screen still opens after 3 s, just as when both
        // permissions are granted.
        other.onRequestPermissionsResult(111, new String[0], new int[0]);
        assertHomeOpensAfter3s(other);
    }
}
