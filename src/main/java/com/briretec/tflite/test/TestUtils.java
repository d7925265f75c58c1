/*
 * Development test harness that sends nine fixed sample sentences through the BERT-style tokenizer
 * and the native drug-recommendation model, and logs for each one whether the output matches the
 * expected value and how long it took. init must run before testInterpret or testTokenize, because
 * those loops walk testStrList, which stays empty until init fills it. Both loops read
 * testStrList, resultStrList and interpretResultList at the same index, so the three lists must
 * stay the same length and in the same order. testAccurateRate does not use those lists: it scores
 * the model against a caller-supplied labelled list on a background thread and logs the accuracy.
 */
package com.briretec.tflite.test;

import com.briretec.tflite.business.out.DoctorRecDrugTrainSamplesData;
import com.briretec.tflite.drugrec.DoctorRecDrugModelManager;
import com.briretec.tflite.utils.AhTokenizeUtils;
import com.briretec.tflite.utils.TfLiteUtils;
import com.taobao.diandian.util.LogFacade;

import java.util.ArrayList;
import java.util.List;

/**
 * 开发测试使用
 *
 * */

public class TestUtils {

    public TestUtils() {
    }

    /**
     * Log tag attached to every message this class writes.
     */
    private static final String TAG = "TestTfLiteUtils";

    /**
     * Expected value returned by interpretByNative for testStr1, compared with == in
     * testInterpret; interpretResult2 to interpretResult9 play the same role for the later
     * samples.
     */
    private static long interpretResult1 = 1;

    private static long interpretResult2 = 1;

    private static long interpretResult3 = 0;

    private static long interpretResult4 = 1;

    private static long interpretResult5 = 0;

    private static long interpretResult6 = 0;

    private static long interpretResult7 = 0;

    private static long interpretResult8 = 0;

    private static long interpretResult9 = 0;

    /**
     * Expected tokenizer output for testStr1: tokens joined by single spaces and wrapped in [CLS]
     * and [SEP]. The check is an exact equals, so any difference in spacing or token split counts
     * as a mismatch.
     */
    private static String resultStr1 = "[CLS] 易 坦 静 一 次 7 . 5 毫 升 一 天 两 次 [SEP]";

    private static String resultStr2 = "[CLS] 你 好 ， 考 虑 股 癣 ， 真 菌 感 染 引 起 ， 建 议 不 要 久 坐 ， 保 持 皮 肤 宽 松 、 透 气 、 干 燥 ， 可 以 外 涂 联 苯 苄 唑 乳 膏 ， 一 般 两 周 会 好 转 [SEP]";

    private static String resultStr3 = "[CLS] 如 果 确 认 了 有 hiv ， 那 么 应 该 尽 快 服 用 阻 断 药 。 如 果 在 24 小 时 以 内 服 用 阻 断 药 物 ， 阻 断 效 果 能 达 到 97 % 以 上 ； 如 果 在 24 ##～7 ##2 小 时 之 间 服 用 ， 阻 断 效 果 能 达 到 50 % 以 上 。 因 此 ， 阻 断 药 物 一 定 要 在 72 小 时 以 内 开 始 服 用 ， 越 早 服 用 效 果 越 好 。 [SEP]";

    /**
     * Sub-word pieces carry a "##" prefix, so "10ml" is expected to split into "10 ##ml".
     */
    private static String resultStr4 = "[CLS] 蒲 地 兰 口 服 液 每 次 10 ##ml 日 三 次 [SEP]";

    private static String resultStr5 = "[CLS] 一 周 挑 两 天 （ 不 连 续 ） 早 上 鸡 蛋 1 个 加 牛 奶 250 ##ml 中 午 水 果 200 ##g 晚 上 25 ##g 主 食 （ 生 重 ） + 50 肉 + 250 ##g 蔬 菜 [SEP]";

    private static String resultStr6 = "[CLS] 一 周 挑 两 天 （ 不 连 续 ） 早 上 鸡 蛋 1 个 加 牛 奶 250 ##ml 中 午 水 果 200 ##g 晚 上 25 ##g 主 食 （ 生 重 ） + 50 肉 + 250 ##g 蔬 菜 [SEP]";

    private static String resultStr7 = "[CLS] 一 周 挑 两 天 （ 不 连 续 ） 早 上 鸡 蛋 1 个 加 牛 奶 250 ##ml 中 午 水 果 200 ##g 晚 上 25 ##g 主 食 （ 生 重 ） + 50 肉 + 250 ##g 蔬 菜 [SEP]";

    private static String resultStr8 = "[CLS] 一 周 挑 两 天 （ 不 连 续 ） 早 上 鸡 蛋 1 个 加 牛 奶 250 ##ml 中 午 水 果 200 ##g 晚 上 25 ##g 主 食 （ 生 重 ） + 50 肉 + 250 ##g 蔬 菜 [SEP]";

    private static String resultStr9 = "[CLS] 一 周 挑 两 天 （ 不 连 续 ） 早 上 鸡 蛋 1 个 加 牛 奶 250 ##ml 中 午 水 果 200 ##g 晚 上 25 ##g 主 食 （ 生 重 ） + 50 肉 + 250 ##g 蔬 菜 [SEP]";

    /**
     * Raw input sentence; testInterpret and testTokenize tokenize it and compare the result with
     * resultStr1.
     */
    private static String testStr1 = "易坦静一次7.5毫升一天两次";

    private static String testStr2 = "你好，考虑股癣，真菌感染引起，建议不要久坐，保持皮肤宽松、透气、干燥，可以外涂联苯苄唑乳膏，一般两周会好转";

    private static String testStr3 = "如果确认了有hiv，那么应该尽快服用阻断药。如果在 24 小时以内服用阻断药物，阻断效果能达到 97% 以上；如果在 24～72 小时之间服用，阻断效果能达到 50% 以上。因此，阻断药物一定要在 72 小时以内开始服用，越早服用效果越好。";

    private static String testStr4 = "蒲地兰口服液 每次10ml 日三次";

    private static String testStr5 = "一周挑两天（不连续） 早上鸡蛋1个加牛奶250ml 中午 水果200g 晚上 25g主食（生重）+50肉+250g蔬菜";

    private static String testStr6 = "最好不要外用夫西地酸乳膏";

    private static String testStr7 = "建议停止外用阿达帕林凝胶";

    private static String testStr8 = "尽量不要口服蒲地蓝消炎口服液";

    private static String testStr9 = "请停止卤米松三氯生";

    /**
     * Filled only by init. Each further call to init appends the nine samples again, so every
     * sample runs more than once, but the three lists stay aligned by index.
     */
    public static List<String> testStrList = new ArrayList<String>();

    private static List<String> resultStrList = new ArrayList<String>();

    private static List<Long> interpretResultList = new ArrayList<Long>();

    /**
     * Already-tokenized texts, each paired with the 0/1 label at the same index in verifyIntArr;
     * both arrays hold 18 entries.
     */
    private static String[] verifyStrArr = {"[CLS] 过 氧 苯 甲 酰 凝 胶 晚 上 涂 抹 [SEP]",
            "[CLS] 日 常 生 活 调 养 ： \\ n1 . 性 生 活 要 适 度 ， 不 勉 强 ， 不 放 纵 ， 戒 除 手 淫 。 \\ n2 . 饮 食 注 意 阴 阳 寒 热 温 凉 的 调 整 ， 荤 素 搭 配 ， 适 当 多 吃 热 性 食 物 ， 多 吃 牛 羊 肉 ， 戒 烟 戒 酒 。 \\ n3 . 锻 炼 ： 每 天 3 - 5k ##m 快 走 ， 经 常 进 行 腰 部 活 动 ， 腰 背 肌 锻 炼 。 \\ n ##4 . 休 息 ： 按 时 作 息 ， 不 要 熬 夜 ， 每 晚 23 ： 00 前 睡 觉 ， 保 证 充 足 的 睡 眠 ！ \\ n 药 物 方 面 ， 中 成 药 可 以 用 锁 阳 固 精 丸 （ 补 肾 阳 ） [SEP]",
            "[CLS] 可 以 擦 百 多 邦 乳 膏 与 艾 洛 松 乳 膏 [SEP]", "[CLS] 可 以 用 ， 效 果 一 般 [SEP]",
            "[CLS] 嗯 ， 根 据 你 描 述 的 症 状 ， 这 个 症 状 跟 感 染 后 气 道 高 反 应 有 关 ， 气 道 比 较 敏 感 ， 另 外 胃 不 好 会 加 重 这 种 表 现 ， 所 以 你 症 状 是 由 于 这 两 个 问 题 共 同 诱 发 的 ， 所 以 一 直 反 反 复 复 ， 建 议 同 时 吃 这 两 方 面 的 药 物 进 行 调 整 [SEP]",
            "[CLS] 不 要 吃 辛 辣 刺 激 食 物 [SEP]",
            "[CLS] 可 以 口 服 氯 雷 他 定 ， 外 用 氧 化 锌 软 膏 搽 [SEP]",
            "[CLS] 涂 抹 就 可 以 [SEP]", "[CLS] 吃 的 什 么 药 [SEP]",
            "[CLS] 服 用 什 么 药 物 了 吗 [SEP]",
            "[CLS] 注 意 事 项 ： \\ n1 、 饮 食 清 淡 ， 避 免 生 冷 食 物 ， 避 免 辛 辣 刺 激 食 物 ， 戒 烟 戒 酒 ， 多 吃 富 含 维 生 素 c 的 食 物 如 蔬 菜 水 果 等 。 \\ n2 、 每 天 大 便 ， 生 活 有 规 律 早 睡 早 起 ， 避 免 熬 夜 劳 累 。 \\ n3 、 避 免 太 阳 暴 晒 。 \\ n ##4 、 脸 上 不 要 乱 用 护 肤 品 。 [SEP]",
            "[CLS] 建 议 使 用 头 孢 呋 辛 酯 一 次 250 毫 克 早 晚 （ 其 他 药 用 三 天 不 缓 解 再 加 这 个 ） ， 复 方 氨 酚 烷 胺 早 晚 各 一 粒 ， 西 地 碘 含 片 一 次 一 片 一 天 5 次 ， 上 述 药 物 坚 持 使 用 五 天 疗 程 。 上 述 药 物 不 限 形 式 （ 片 剂 、 胶 囊 、 口 服 液 都 可 以 ， 用 法 最 终 以 说 明 书 为 准 ） [SEP]",
            "[CLS] 建 议 热 敷 眼 睑 一 天 三 次 每 次 五 分 钟 [SEP]",
            "[CLS] 一 次 5 毫 升 一 天 三 次 [SEP]",
            "[CLS] 奥 美 拉 唑 早 晚 各 一 片 [SEP]",
            "[CLS] 思 连 康 一 次 一 片 一 天 两 次 [SEP]",
            "[CLS] 可 以 吃 点 坦 洛 新 、 前 列 舒 乐 颗 粒 [SEP]",
            "[CLS] 早 泄 （ pe ） 的 治 疗 主 要 为 以 口 服 药 物 为 基 础 的 综 合 治 疗 方 案 ， 通 过 选 择 性 阻 断 5 - 羟 色 胺 的 再 摄 取 ， 增 加 中 枢 神 经 系 统 5 - 羟 色 胺 浓 度 以 延 长 射 精 。 在 口 服 药 物 治 疗 的 同 时 ， 需 要 配 合 以 下 疗 法 中 的 一 种 或 者 两 种 ， 包 括 局 部 外 用 麻 醉 药 治 疗 、 行 为 治 疗 、 心 理 治 疗 、 中 西 医 结 合 治 疗 、 伴 发 疾 病 的 治 疗 等 ， 以 取 得 更 好 的 疗 效 。 [SEP]"};

    private static int[] verifyIntArr = {1, 0, 1, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 1, 1, 1, 1};

    /**
     * Appends each sample's input, expected tokenization and expected model result in matching
     * order, so index i refers to the same sample in all three lists.
     */
    public static void init() {
        testStrList.add(testStr1);
        resultStrList.add(resultStr1);
        interpretResultList.add(interpretResult1);

        testStrList.add(testStr2);
        resultStrList.add(resultStr2);
        interpretResultList.add(interpretResult2);

        testStrList.add(testStr3);
        resultStrList.add(resultStr3);
        interpretResultList.add(interpretResult3);

        testStrList.add(testStr4);
        resultStrList.add(resultStr4);
        interpretResultList.add(interpretResult4);

        testStrList.add(testStr5);
        resultStrList.add(resultStr5);
        interpretResultList.add(interpretResult5);

        testStrList.add(testStr6);
        resultStrList.add(resultStr6);
        interpretResultList.add(interpretResult6);

        testStrList.add(testStr7);
        resultStrList.add(resultStr7);
        interpretResultList.add(interpretResult7);

        testStrList.add(testStr8);
        resultStrList.add(resultStr8);
        interpretResultList.add(interpretResult8);

        testStrList.add(testStr9);
        resultStrList.add(resultStr9);
        interpretResultList.add(interpretResult9);

        LogFacade.info(TAG, "init success");

    }

    public static void testInterpret() {
        // Runs once per entry currently in testStrList; if init was never called the loop does
        // nothing and nothing is logged.
        for (int index = 0; index < testStrList.size(); index++) {
            long startTimeMS = System.currentTimeMillis();

            //TfliteUtils分词
            List<String> tmpTokenizeList = AhTokenizeUtils.googleBertTokenize(testStrList.get(index), 256);
            String tfliteUtilsTokenize = TfLiteUtils.join(tmpTokenizeList, " ");
            boolean isEqualTokenize = tfliteUtilsTokenize.equals(resultStrList.get(index));

            // Passes the space-joined token string, not the raw sentence, to the model. A
            // tokenization mismatch can therefore also change the interpret result.
            long interpretResult = DoctorRecDrugModelManager.getInstance().interpretByNative(tfliteUtilsTokenize);
            // The Long taken from the list is unboxed before the comparison, so the values are
            // compared, not the object references.
            boolean isEqualInterpret = (interpretResult == interpretResultList.get(index));

            // The measured time covers tokenizing, joining, comparing and the native inference for
            // this one sample.
            long timeDiffMS = System.currentTimeMillis() - startTimeMS;
            LogFacade.info(TAG, "interpret isEqual: " + isEqualInterpret + ", tokenize isEqual: " + isEqualTokenize + ", timeDiffMs: " + timeDiffMS);
        }
    }

    public static void testTokenize() {

        // Same loop as testInterpret without the model call, so the time logged here measures
        // tokenization alone.
        for (int index = 0; index < testStrList.size(); index++) {
            long startTimeMS = System.currentTimeMillis();

            //TfliteUtils分词
            List<String> tmpTokenizeList = AhTokenizeUtils.googleBertTokenize(testStrList.get(index), 256);
            String tfliteUtilsTokenize = TfLiteUtils.join(tmpTokenizeList, " ");
            boolean isEqualTokenize = tfliteUtilsTokenize.equals(resultStrList.get(index));

            long timeDiffMS = System.currentTimeMillis() - startTimeMS;

            LogFacade.info(TAG, "tokenize isEqual: " + isEqualTokenize + ", timeDiffMs: " + timeDiffMS);
        }

    }

    public static void testAccurateRate(final List<DoctorRecDrugTrainSamplesData> dataList) {
        // Runs on its own named thread so a long dataset does not block the caller; the list is
        // read from that thread, so the caller should leave it unchanged until the final log line
        // appears.
        new Thread("TestAccurateRate") {
            @Override
            public void run() {
                int totalCount = dataList.size();
                int rightCount = 0;
                LogFacade.info(TAG, "testAccurateRate start");
                int wrongCount = 0;
                for (int index = 0; index < totalCount; index++) {
                    DoctorRecDrugTrainSamplesData tmpData = dataList.get(index);
                    long label = tmpData.label;
                    // Unlike testInterpret, this passes the sample's text exactly as stored, with
                    // no tokenization step first.
                    long predictResult = DoctorRecDrugModelManager.getInstance().interpretByNative(tmpData.text);
                    if (label == predictResult) {
                        rightCount += 1;
                    } else {
                        wrongCount += 1;
                        // Each miss is logged with its index, expected label, prediction and text,
                        // so failing samples can be traced back to dataList.
                        LogFacade.info(TAG, "index: " + index + ", label: " + label + ", predictResult: " + predictResult + ", Wrong text: " + tmpData.text);
                    }
                }
                // The multiplication by 100.f forces float division. For example, 45 right out of
                // 60 gives 45 * 100 / 60 = 75.0%. An empty list gives 0 / 0 in float, which logs
                // NaN instead of throwing.
                LogFacade.info(TAG, "testAccurateRate rate: " + rightCount * 100.f / totalCount + "%, totalCount: " + totalCount + ", rightCount: " + rightCount + ", wrongCount: " + wrongCount);
            }
        }.start();

    }


}
