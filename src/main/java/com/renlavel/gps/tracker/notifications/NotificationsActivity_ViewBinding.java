/*
 * Connects NotificationsActivity's toolbar and sticky list fields to their views and clears them
 * again. The constructor looks up each id in the source view and casts it, failing if the view is
 * missing or of another type. unbind nulls both fields and throws if called a second time.
 */
package com.renlavel.gps.tracker.notifications;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capeso.gps.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class NotificationsActivity_ViewBinding implements Unbinder {
  private NotificationsActivity target;

  public NotificationsActivity_ViewBinding(NotificationsActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'mToolbar'", Toolbar.class);
    target.stickyList = Utils.findRequiredViewAsType(source, R.id.notification_list, "field 'stickyList'", StickyListHeadersListView.class);
  }

  @Override
  public void unbind() {
    NotificationsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.stickyList = null;
  }
}
