/*
 * Binds the push-notification screen's two views to fields of the activity and clears them again.
 * bind looks each view up by id in source through the Finder, casts it to the field's type,
 * assigns it, and returns an unbinder that holds the target. Calling unbind nulls both fields and
 * drops the target, so a second call throws IllegalStateException.
 */
package com.telnotix.hamster.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.shop.R;

public class PushNotificationsActivity$$ViewBinder<T extends PushNotificationsActivity> implements ViewBinder<T> {
	@Override public Unbinder bind(final Finder finder, final T target, Object source) {
		PushNotificationsActivity$$ViewBinder.PushNotificationsUnbinder<T> viewBinding = createUnbinder(target);
		View view;
		// The quoted text names the field in Butterknife's error if the id is missing from source
		// or the cast fails.
		view = finder.findRequiredView(source, R.id.notifications_topview, "field 'notifications_topview'");
		target.notifications_topview = (TelnoTixTopView) finder.castView(view, R.id.notifications_topview, "field 'notifications_topview'");
		view = finder.findRequiredView(source, R.id.notifications_list, "field 'notifications_list'");
		target.notifications_list = (TelnoTixXListView) finder.castView(view, R.id.notifications_list, "field 'notifications_list'");
		return viewBinding;
	}

	/**
	 * Protected so a subclass binder can return an unbinder that also clears its own fields
	 * through the protected unbindViews.
	 */
	protected PushNotificationsActivity$$ViewBinder.PushNotificationsUnbinder<T> createUnbinder(T target) {
		return new PushNotificationsActivity$$ViewBinder.PushNotificationsUnbinder<T>(target);
	}

	protected static class PushNotificationsUnbinder<T extends PushNotificationsActivity> implements Unbinder {
		private T target;

		protected PushNotificationsUnbinder(T target) {
			this.target = target;
		}

		@Override public final void unbind() {
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			unbindViews(target);

			// Dropping the target makes a repeated unbind fail fast.
			target = null;
		}

		protected void unbindViews(T target) {
			target.notifications_topview = null;
			target.notifications_list = null;
		}
	}
}
