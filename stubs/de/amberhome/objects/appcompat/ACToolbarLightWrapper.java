// Stand-in for the AppCompat library's ACToolbarLightWrapper: an androidx Toolbar whose navigation
// icon raises <name>_NavigationItemClick.
package de.amberhome.objects.appcompat;

import android.content.Context;

import androidx.appcompat.widget.Toolbar;

import anywheresoftware.b4a.objects.ViewWrapper;

public class ACToolbarLightWrapper extends ViewWrapper<Toolbar> {
    @Override
    protected Toolbar build(Context context) {
        return new Toolbar(context);
    }

    public void InitMenuListener() {
        getObject().setNavigationOnClickListener(v -> ba.raiseEvent(v, eventName + "_navigationitemclick"));
    }
}
