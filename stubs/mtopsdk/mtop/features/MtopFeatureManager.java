// Stand-in for the gateway client's optional features.
package mtopsdk.mtop.features;

public class MtopFeatureManager {
    public enum MtopFeatureEnum {
        SUPPORT_RELATIVE_URL
    }
}
