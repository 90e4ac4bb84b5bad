/*
 * An empty final class whose only content is the JBindingInclude annotation it carries.
 */
package unnamed;

import com.autonavi.base.amap.mapcore.jbinding.JBindingInclude;

@JBindingInclude
public final class BindingIncludeMarker {
}
