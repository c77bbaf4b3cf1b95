// Stand-in for the uni-app runtime's (the host's) DCloudApplication: a plain Application.
package io.dcloud.application;

import android.app.Application;

public class DCloudApplication extends Application {
}
