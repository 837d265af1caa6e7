// Stand-in for the ad SDK's TemplateStyle, the style a native template view may be given; the app
// passes it through TemplateView.setStyles and sets no value on it.
package lib.ads.mediation.core.base.sdk.manager;

public final class TemplateStyle {
}
