/*
 * A WebView that works with an optional SwipeRefreshLayout so pull-to-refresh is enabled only
 * after the page is overscrolled at its top, and that passes a runtime location-permission result
 * to a pending WebView geolocation callback. A touch-down disables the refresh layout, and only a
 * vertical overscroll clamped at scroll position 0 turns it back on. A gesture that starts
 * mid-page therefore scrolls the page instead of refreshing. The other public fields hold state
 * that is set through the setters or by direct assignment.
 */
package app.meldara.alllivescores;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class DhirView extends WebView {
    public static final int DEFAULT_VALUE=0;
    public ProgressBar progressBar;
    public String[] allowedDomains;
    public ValueCallback<Uri[]> fileChooserCallback;
    public boolean pageLoadEnabled=true;
    public Uri[] selectedUris=null;
    /**
     * Both this and geoOrigin must be set before onPermissionResult is called, or the result is
     * only logged.
     */
    public GeolocationPermissions.Callback geoCallback;
    public String geoOrigin;
    public DhirViewListener listener=null;
    /**
     * Stays null unless assigned, and both touch handlers check for that.
     */
    public SwipeRefreshLayout swipeRefresh=null;
    public boolean locationEnabled=false;
    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // Vertical overscroll clamped at the very top means the user is pulling down past the
        // start of the page, so refresh is allowed again.
        if(clampedY&&scrollY==0)
        {
            if(swipeRefresh!=null)
            {
                swipeRefresh.setEnabled(true);
            }
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        int action = event.getActionMasked();

        // Only the start of a gesture disables refresh, so each new touch needs a fresh overscroll
        // at the top before refresh can fire.
        if(action==MotionEvent.ACTION_DOWN)
        {
            if(swipeRefresh!=null)
            {
                swipeRefresh.setEnabled(false);
            }
        }

        return true;
    }

    public DhirView(Context context, AttributeSet attrs) {
        super(context,attrs);
    }
    public void setAllowedDomains(String[] listDomains)
    {
        allowedDomains=listDomains;
    }
    public interface DhirViewListener
    {

    }
    public void setDhirViewListener(DhirViewListener listener)
    {
        this.listener=listener;
    }
    public void setProgressbar(ProgressBar progressBar)
    {
        this.progressBar=progressBar;
    }
    public void setLocationEnabled(boolean enableLocation)
    {
        this.locationEnabled=enableLocation;
    }
    /**
     * Only request code 2 is handled, and any other code is ignored. An empty grantResults array
     * counts as denied. The third invoke argument, false, tells WebView not to remember the
     * decision for this origin.
     */
    public void onPermissionResult(int requestCode, int[] grantResults) {
        if(requestCode==2) {
            if (geoCallback != null && geoOrigin != null) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d("logevent", "onRequestPermissionsResult:  permission granted");
                    geoCallback.invoke(geoOrigin, true, false);
                } else {
                    Log.d("logevent", "onRequestPermissionsResult:  permission not granted");
                    geoCallback.invoke(geoOrigin, false, false);
                }
            } else {
                Log.d("logevent", "onRequestPermissionsResult:  callback and origin null");
            }
        }
    }
}
