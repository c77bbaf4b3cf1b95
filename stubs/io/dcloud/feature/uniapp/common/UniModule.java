// Stand-in for the uni-app runtime's module base class: the runtime sets the page's instance after creating a module.
package io.dcloud.feature.uniapp.common;

import io.dcloud.feature.uniapp.UniSDKInstance;

public class UniModule {
    public UniSDKInstance mUniSDKInstance;
}
