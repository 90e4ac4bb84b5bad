// Stand-in for the AMap map SDK's native-binding marker annotation: marks a class for its JNI binding.
package com.autonavi.base.amap.mapcore.jbinding;

public @interface JBindingInclude {
}
