/*
 * Holds one fixed JSON sample of the config response as a string constant, with no logic.
 */
package com.briretec.manager.aion;

/**
 * iniAionRouteConfig reads result from the top level of its input, so it expects the inner data
 * object of this envelope, not the whole string. It passes bundleList to AionManager unchanged.
 * initRouteReplaceInfo reads only targetPath and androidEncodeParam from each routerMap entry, so
 * iOSEncodeParam is never read here. The myIncomeDetail entry has encodeParam instead of
 * androidEncodeParam.
 */
public class AionRouteConfigCachedData {

    /**
     * The payload sits at data.result under the top-level api, ret and v fields. result holds
     * bundleList and routerMap. bundleList has three bundles, each with bizName, strategy,
     * version, url and an md5 string. routerMap has eleven route keys, each mapping to a
     * targetPath plus encode flags. Route keys are used as map keys exactly as written, so the one
     * key written as a full scheme-qualified URI matches only a lookup with that exact URI and not
     * a flutter/... form.
     */
    public static final String CachedMtopData = "{\n" +
            "\t\"api\": \"mtop.briretec.mobile.app.card.getConfigData\",\n" +
            "\t\"data\": {\n" +
            "\t\t\"eagleeyeId\": \"2150402916859673016263219eeb68\",\n" +
            "\t\t\"publishVersion\": \"1\",\n" +
            "\t\t\"result\": {\n" +
            "\t\t\t\"bundleList\": [\n" +
            "\t\t\t\t{\n" +
            "\t\t\t\t\t\"bizName\": \"myPharmacy\",\n" +
            "\t\t\t\t\t\"strategy\": \"1\",\n" +
            "\t\t\t\t\t\"version\": \"1.4\",\n" +
            "\t\t\t\t\t\"url\": \"http://bundles.example/aion/my_pharmacy_bundle_patch_1.4.zip\",\n" +
            "\t\t\t\t\t\"md5\": \"dc598243ce5e6050fdce7f8f4b87eb3f\"\n" +
            "\t\t\t\t},\n" +
            "\t\t\t\t{\n" +
            "\t\t\t\t\t\"bizName\": \"myIncome\",\n" +
            "\t\t\t\t\t\"strategy\": \"1\",\n" +
            "\t\t\t\t\t\"version\": \"1.1\",\n" +
            "\t\t\t\t\t\"url\": \"http://bundles.example/aion/my_income_patch_1.1.zip\",\n" +
            "\t\t\t\t\t\"md5\": \"65a95a354eea32e466485a0bf7500033\"\n" +
            "\t\t\t\t},\n" +
            "\t\t\t\t{\n" +
            "\t\t\t\t\t\"bizName\": \"prescription\",\n" +
            "\t\t\t\t\t\"strategy\": \"1\",\n" +
            "\t\t\t\t\t\"version\": \"1.0\",\n" +
            "\t\t\t\t\t\"url\": \"http://bundles.example/aion/prescription_bundle_1.0.zip\",\n" +
            "\t\t\t\t\t\"md5\": \"7066f5b6edce75e4547cd91f514bfdf2\"\n" +
            "\t\t\t\t}\n" +
            "\t\t\t],\n" +
            "\t\t\t\"routerMap\": {\n" +
            "\t\t\t\t\"flutter/myIncomeDetail\": {\n" +
            "\t\t\t\t\t\"encodeParam\": \"0\",\n" +
            "\t\t\t\t\t\"targetPath\": \"akdoctor://page.akdoctor/flutter/myIncome/myIncomeDetail\"\n" +
            "\t\t\t\t},\n" +
            "\t\t\t\t\"flutter/myIncome\": {\n" +
            "\t\t\t\t\t\"androidEncodeParam\": \"0\",\n" +
            "\t\t\t\t\t\"iOSEncodeParam\": \"0\",\n" +
            "\t\t\t\t\t\"targetPath\": \"akdoctor://page.akdoctor/flutter/myIncome/myIncome\"\n" +
            "\t\t\t\t},\n" +
            "\t\t\t\t\"flutter/addDrugPage\": {\n" +
            "\t\t\t\t\t\"androidEncodeParam\": \"0\",\n" +
            "\t\t\t\t\t\"iOSEncodeParam\": \"0\",\n" +
            "\t\t\t\t\t\"targetPath\": \"akdoctor://page.akdoctor/flutter/prescription/addDrugPage\"\n" +
            "\t\t\t\t},\n" +
            "\t\t\t\t\"akdoctor://page.akdoctor/flutter/myPharmacy\": {\n" +
            "\t\t\t\t\t\"androidEncodeParam\": \"0\",\n" +
            "\t\t\t\t\t\"iOSEncodeParam\": \"0\",\n" +
            "\t\t\t\t\t\"targetPath\": \"akdoctor://page.akdoctor/flutter/myPharmacy/myPharmacy\"\n" +
            "\t\t\t\t},\n" +
            "\t\t\t\t\"flutter/addDiagnosisPage\": {\n" +
            "\t\t\t\t\t\"androidEncodeParam\": \"0\",\n" +
            "\t\t\t\t\t\"iOSEncodeParam\": \"0\",\n" +
            "\t\t\t\t\t\"targetPath\": \"akdoctor://page.akdoctor/flutter/prescription/addDiagnosisPage\"\n" +
            "\t\t\t\t},\n" +
            "\t\t\t\t\"flutter/drugSearch\": {\n" +
            "\t\t\t\t\t\"androidEncodeParam\": \"0\",\n" +
            "\t\t\t\t\t\"iOSEncodeParam\": \"0\",\n" +
            "\t\t\t\t\t\"targetPath\": \"akdoctor://page.akdoctor/flutter/prescription/drugSearch\"\n" +
            "\t\t\t\t},\n" +
            "\t\t\t\t\"flutter/categoryDrugList\": {\n" +
            "\t\t\t\t\t\"androidEncodeParam\": \"0\",\n" +
            "\t\t\t\t\t\"iOSEncodeParam\": \"0\",\n" +
            "\t\t\t\t\t\"targetPath\": \"akdoctor://page.akdoctor/flutter/prescription/categoryDrugList\"\n" +
            "\t\t\t\t},\n" +
            "\t\t\t\t\"flutter/drugSearchResult\": {\n" +
            "\t\t\t\t\t\"androidEncodeParam\": \"0\",\n" +
            "\t\t\t\t\t\"iOSEncodeParam\": \"0\",\n" +
            "\t\t\t\t\t\"targetPath\": \"akdoctor://page.akdoctor/flutter/prescription/drugSearchResult\"\n" +
            "\t\t\t\t},\n" +
            "\t\t\t\t\"flutter/drugDetail\": {\n" +
            "\t\t\t\t\t\"androidEncodeParam\": \"0\",\n" +
            "\t\t\t\t\t\"iOSEncodeParam\": \"0\",\n" +
            "\t\t\t\t\t\"targetPath\": \"akdoctor://page.akdoctor/flutter/prescription/drugDetail\"\n" +
            "\t\t\t\t},\n" +
            "\t\t\t\t\"flutter/diagnosisSearchResultPage\": {\n" +
            "\t\t\t\t\t\"androidEncodeParam\": \"0\",\n" +
            "\t\t\t\t\t\"iOSEncodeParam\": \"0\",\n" +
            "\t\t\t\t\t\"targetPath\": \"akdoctor://page.akdoctor/flutter/prescription/diagnosisSearchResultPage\"\n" +
            "\t\t\t\t},\n" +
            "\t\t\t\t\"flutter/diagnosisSearch\": {\n" +
            "\t\t\t\t\t\"androidEncodeParam\": \"0\",\n" +
            "\t\t\t\t\t\"iOSEncodeParam\": \"0\",\n" +
            "\t\t\t\t\t\"targetPath\": \"akdoctor://page.akdoctor/flutter/prescription/diagnosisSearch\"\n" +
            "\t\t\t\t}\n" +
            "\t\t\t}\n" +
            "\t\t}\n" +
            "\t},\n" +
            "\t\"ret\": [\n" +
            "\t\t\"SUCCESS::调用成功\"\n" +
            "\t],\n" +
            "\t\"v\": \"1.0\"\n" +
            "}";


}
