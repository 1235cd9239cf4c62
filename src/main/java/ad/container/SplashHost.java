/*
 * Adds a parent ViewGroup to ActivityCallback, so a splash host supplies both its Activity and
 * that container.
 */
package ad.container;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public interface SplashHost extends ActivityCallback {

    @Override
 public   Activity getActivity();

   public  ViewGroup getParent();

    @Override
    void onViewAction(View view, String params);
}
