/*
 * A Runnable that carries one of two jobs, with kind fixed by whichever constructor built it. Kind
 * 0 forwards a text and three strings to an EventDispatcher's listener. Kind 1 finishes a route
 * start on the activity. It checks that the activity is alive and that the pending and launch
 * requests are still current, then logs the decision. It then either starts navigation on an
 * already running runtime or hands the route to HeadingUtil.launchRoute and waits for the map or
 * the runtime.
 */
package unnamed;

import ai.dalnorex.app.NativeNavigationActivity;

public final class RouteStartTask implements Runnable {
   public final byte kind;
   public final Object owner;
   public final Object first;
   public final Object second;
   public final Object third;
   public final String text;

   /**
    * Builds the kind 0 task. The three strings are passed on to the listener in the same order.
    */
   public RouteStartTask(EventDispatcher owner, String text, String first, String second, String third) {
      this.kind = 0;
      this.owner = owner;
      this.text = text;
      this.first = first;
      this.second = second;
      this.third = third;
   }

   @Override
   public final void run() {
      byte kind = this.kind;
      String text = this.text;
      Object third = this.third;
      Object second = this.second;
      Object first = this.first;
      Object owner = this.owner;
      switch (kind) {
         case 0:
            EventDispatcher dispatcher = (EventDispatcher)owner;
            dispatcher.listener.onEvent(text, (String)first, (String)second, (String)third);
            break;
         default:
            NativeNavigationActivity activity = (NativeNavigationActivity)owner;
            PendingRequest state = (PendingRequest)first;
            LaunchRequest request = (LaunchRequest)second;
            RouteData route = (RouteData)third;
            int limit = NativeNavigationActivity.DEFAULT_LIMIT;
            EventLog loadingState = activity.loadingState;
            byte closing;
            // closing becomes 1 as soon as the activity is finishing or destroyed, which rules out
            // any follow-up.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
               closing = 0;
            } else {
               closing = 1;
            }

            boolean current = state.isCurrent();
            boolean active = LaunchRegistry.isCurrent(request.generation);
            // getClass() throws NullPointerException here if the activity has no loadingState.
            loadingState.getClass();
            // 1 starts the route, 2 means there is nothing left to do
            int followUp;
            // All three checks must pass. For example, if a newer launch replaced the request's
            // generation, active is false, followUp becomes 2, and run returns right after
            // logging.
            if (closing == 0 && current && active) {
               followUp = 1;
            } else {
               followUp = 2;
            }

            // The log runs before the early return, so abandoned starts are recorded too.
            activity.logState("startHttpSuccess followUp=" + StringFormat.describe(followUp) + " current=" + state.isCurrent());
            if (followUp == 2) {
               return;
            }

            // startPending is cleared only on the path that goes on to start the route.
            activity.startPending = false;
            if (followUp != 1) {
               if (activity.runtimeStarted) {
                  activity.showStartRejected();
               } else {
                  activity.failClosed("route_verification_failed", RouteOptionsFormat.translate("routeUnverified", activity.language));
               }
            } else {
               RouteStartCallback callback = new RouteStartCallback(activity, state, request);
               if (activity.runtimeStarted) {
                  // Result 2 stores the text as the pending message. Result 4 fails closed with
                  // "sdk_start_failed", and result 3 shows the rejection. Any other result needs
                  // no further action here.
                  int result = activity.startNavigation(route, callback, 1, null);
                  if (result == 2) {
                     activity.pendingMessage = text;
                  }

                  if (result == 4) {
                     activity.failClosed("sdk_start_failed", RouteOptionsFormat.translate("startFailed", activity.language));
                  } else if (result == 3) {
                     activity.showStartRejected();
                  }
               } else if (HeadingUtil.launchRoute(activity.routeData, route, callback, new ActivityTask(activity, null, (byte)9))) {
                  activity.pendingMessage = text;
                  // If the map is not ready, initView is called so the start can proceed later.
                  // Otherwise the runtime is started right away.
                  if (!activity.navigationReady) {
                     activity.logState("waitingMapReady");
                     activity.initView();
                  } else {
                     activity.tryStartRuntime();
                  }
               }
            }
      }
   }

   /**
    * Builds the kind 1 task. The text becomes the activity's pendingMessage on some start paths.
    */
   public RouteStartTask(NativeNavigationActivity owner, PendingRequest first, LaunchRequest second, RouteData third, String text) {
      this.kind = 1;
      this.owner = owner;
      this.first = first;
      this.second = second;
      this.third = third;
      this.text = text;
   }
}
