/*
 * Finds URLs, bare domains and short links in text, and either reports them or replaces them. scan
 * splits the input into runs of URL-legal ASCII characters. A run counts as a whole when its
 * trailing dot-separated segments match the listed domain suffixes; otherwise full URLs are
 * searched inside it. Each hit is a JSON object with start, end and text. detect and the three
 * process forms feed a plain string, segments of a CharTerm list, or collected runs of a TextTerm
 * list through scan, and replace the hits according to replaceStr. parse separately splits one URL
 * into hash, query, protocol, path, port, auth, hostname and domain parts. The only fields are
 * compiled patterns, which the methods read.
 */
package com.alipay.code.preprocess.processors;

import com.alibaba.fastjson.JSONObject;
import com.alipay.code.preprocess.BaseProcessor;
import com.alipay.code.utils.CharTerm;
import com.alipay.code.utils.IndexTuple;
import com.alipay.code.utils.text.EntityType;
import com.alipay.code.utils.text.TermType;
import com.alipay.code.utils.text.TextTerm;
import com.alipay.code.utils.text.TextTermUtils;
import com.alipay.code.utils.trace.ProcessTrace;
import com.alipay.code.utils.trace.TraceUtils;
import com.google.common.collect.Lists;

import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public class UrlProcessor extends BaseProcessor {

    /**
     * ASCII的正则表达式
     */
    private Pattern asciiPattern = Pattern.compile(
            "([\\w\\d\\-_\\.~!*'\\(\\)%;:@&=+\\$,/\\?#\\[\\]]+)");

    /**
     * 寻找URL的正则表达式
     */
    private Pattern urlPattern = Pattern.compile(
            "\\b(([\\w-]+://?|www[.])[^\\s\\(\\)<>]+(?:\\([\\w\\d]+\\)|([^\\s`!\\(\\)\\[\\]\\{\\};:'\".,<>?«»“”‘’]|/)))");

    /**
     * 验证URL的正则表达式
     */
    private Pattern urlValidPattern = Pattern.compile(
            "^\\b(([\\w-]+://?|www[.])[^\\s()<>]+(?:\\([\\w\\d]+\\)|([^\\s`!()\\[\\]{};:'\".,<>?«»“”‘’]|/)))$");

    /**
     * HASHBANGS!的正则表达式
     */
    private Pattern hashbangsPattern = Pattern.compile("^(.*?)/#!(.*)$");

    /**
     * 提取url中HASH部分的正则表达式
     */
    private Pattern hashPattern = Pattern.compile("^(.*?)#(.*)$");

    /**
     * 提取url中参数部分的正则表达式
     */
    private Pattern queryPattern = Pattern.compile("^(.*?)\\?(.*)$");

    /**
     * 提取url中协议部分的正则表达式
     */
    private Pattern protocolPattern = Pattern.compile("^(.*?)\\:?\\/\\/(.*)$");

    /**
     * 提取url中路径部分的正则表达式
     */
    private Pattern pathPattern = Pattern.compile("^(.*?)(\\/.*)$");

    /**
     * 提取url中端口部分的正则表达式
     */
    private Pattern portPattern = Pattern.compile("^(.*)\\:([0-9]+)$");

    /**
     * 提取url中AUTH部分的正则表达式
     */
    private Pattern authPattern = Pattern.compile("^(.*?)@(.*)$");

    /**
     * 提取url中域名部分的正则表达式
     *
     * 仅部分域名进行匹配
     */
    private Pattern domainPattern = Pattern.compile("([\\w\\d-_]+)"
            + "\\.(gl|com|net|org|biz|ws|in|me|co\\.uk|co|org\\.uk|ltd\\.uk|plc\\.uk|me\\.uk|edu|"
            + "mil|br\\.com|cn\\.com|eu\\.com|hu\\.com|no\\.com|qc\\.com|sa\\.com|se\\.com|se\\.net|us\\.com|uy\\.com|"
            + "ac|co\\.ac|gv\\.ac|or\\.ac|"
            + "ac\\.ac|af|am|as|at|ac\\.at|co\\.at|gv\\.at|or\\.at|"
            + "asn\\.au|com\\.au|edu\\.au|org\\.au|net\\.au|id\\.au|"
            + "be|ac\\.be|adm\\.br|adv\\.br|am\\.br|arq\\.br|art\\.br|bio\\.br|cng\\.br|cnt\\.br|com\\.br|ecn\\.br|"
            + "eng\\.br|esp\\.br|etc\\.br|eti\\.br|fm\\.br|fot\\.br|fst\\.br|g12\\.br|gov\\.br|ind\\.br|inf\\.br|jor\\.br|"
            + "lel\\.br|med\\.br|mil\\.br|net\\.br|nom\\.br|ntr\\.br|odo\\.br|org\\.br|ppg\\.br|pro\\.br|psc\\.br|psi\\.br|"
            + "rec\\.br|slg\\.br|tmp\\.br|tur\\.br|tv\\.br|vet\\.br|zlg\\.br|br|"
            + "ab\\.ca|bc\\.ca|mb\\.ca|nb\\.ca|nf\\.ca|ns\\.ca|nt\\.ca|on\\.ca|pe\\.ca|qc\\.ca|sk\\.ca|yk\\.ca|ca|"
            + "cc|"
            + "ac\\.cn|com\\.cn|edu\\.cn|gov\\.cn|org\\.cn|bj\\.cn|sh\\.cn|tj\\.cn|cq\\.cn|he\\.cn|nm\\.cn|ln\\.cn|jl\\.cn|"
            + "hl\\.cn|js\\.cn|zj\\.cn|ah\\.cn|gd\\.cn|gx\\.cn|hi\\.cn|sc\\.cn|gz\\.cn|yn\\.cn|xz\\.cn|sn\\.cn|gs\\.cn|"
            + "qh\\.cn|nx\\.cn|xj\\.cn|tw\\.cn|hk\\.cn|mo\\.cn|cn|"
            + "cx|"
            + "cz|"
            + "de|"
            + "dk|"
            + "fo|"
            + "com\\.ec|"
            + "tm\\.fr|com\\.fr|asso\\.fr|presse\\.fr|fr|"
            + "gf|"
            + "gs|"
            + "co\\.il|net\\.il|ac\\.il|k12\\.il|gov\\.il|muni\\.il|"
            + "ac\\.in|co\\.in|org\\.in|ernet\\.in|gov\\.in|net\\.in|res\\.in|"
            + "is|"
            + "it|"
            + "ac\\.jp|co\\.jp|go\\.jp|or\\.jp|ne\\.jp|"
            + "ac\\.kr|co\\.kr|go\\.kr|ne\\.kr|nm\\.kr|or\\.kr|"
            + "li|lt|lu|"
            + "asso\\.mc|tm\\.mc|"
            + "com\\.mm|org\\.mm|net\\.mm|edu\\.mm|gov\\.mm|"
            + "ms|"
            + "nl|no|nu|pl|ro|org\\.ro|store\\.ro|tm\\.ro|firm\\.ro|www\\.ro|arts\\.ro|rec\\.ro|"
            + "info\\.ro|nom\\.ro|nt\\.ro|se|si|"
            + "com\\.sg|org\\.sg|net\\.sg|gov\\.sg|sk|st|tf|"
            + "ac\\.th|co\\.th|go\\.th|mi\\.th|net\\.th|or\\.th|tm|to|"
            + "com\\.tr|edu\\.tr|gov\\.tr|k12\\.tr|net\\.tr|org\\.tr|"
            + "com\\.tw|org\\.tw|net\\.tw|"
            + "ac\\.uk|uk\\.com|uk\\.net|gb\\.com|gb\\.net|vg|sh|kz|ch|info|"
            + "ua|gov|name|pro|ie|hk|com\\.hk|org\\.hk|net\\.hk|edu\\.hk|us|tk|cd|by|ad|lv|"
            + "eu\\.lv|bz|es|jp|cl|ag|mobi|eu|co\\.nz|org\\.nz|net\\.nz|maori\\.nz|iwi\\.nz|io|la|"
            + "md|sc|sg|vc|tw|travel|my|se|tv|pt|com\\.pt|edu\\.pt|asia|fi|com\\.ve|net\\.ve|fi|"
            + "org\\.ve|web\\.ve|info\\.ve|co\\.ve|tel|im|gr|ru|net\\.ru|org\\.ru|hr|com\\.hr|ly|"
            + "xyz|top|vip)");

    /**
     * 验证域名的正则表达式
     */
    private Pattern domainValidPattern = Pattern.compile("([\\d\\w\\-_]+)");

    /**
     * 解析url的头部分析
     *
     * @return JSONObject
     * key值包括 protocol auth(USERNAME:PASSWORD) hostname sld(S SECOND LEVEL D DOMAIN) tld(TOP LEVEL DOMAIN)
     *           port password hash query path
     */
    public JSONObject parse(final String url) {
        JSONObject retObj = new JSONObject();
        String hostName = url;

        // 验证URL合法性
        if (!urlValidPattern.matcher(url).find() && !domainPattern.matcher(url).find()) {
            return retObj;
        }

        // 去掉 /#! 标记
        Matcher hashbangsMatcher = hashbangsPattern.matcher(url);
        if (hashbangsMatcher.find()) {
            // The /#! marker is removed by joining the text around it, so "a.com/#!/b" becomes
            // "a.com/b" before the hash step.
            hostName = hashbangsMatcher.group(1) + hashbangsMatcher.group(2);
        }

        // 保存#后面部分(hash) >>rest 提取#
        Matcher hashMatcher = hashPattern.matcher(hostName);
        // Hash and then query are cut off at the first '#' and the first '?' of what remains. This
        // happens before the protocol and path steps, so a '/' inside a query or hash is never
        // taken for the path.
        if (hashMatcher.find()) {
            hostName = hashMatcher.group(1);
            retObj.put("hash", hashMatcher.group(2));
        }

        // >>rest 提取?
        Matcher queryMatcher = queryPattern.matcher(hostName);
        if (queryMatcher.find()) {
            hostName = queryMatcher.group(1);
            retObj.put("query", queryMatcher.group(2));
        }

        // 保存//前面部分(protocol) >>rest 提取协议
        Matcher protocolMatcher = protocolPattern.matcher(hostName);
        if (protocolMatcher.find()) {
            hostName = protocolMatcher.group(2);
            retObj.put("protocol", protocolMatcher.group(1).toLowerCase());
        }

        // /后面部分(path) >>rest 提取/
        Matcher pathMatcher = pathPattern.matcher(hostName);
        if (pathMatcher.find()) {
            hostName = pathMatcher.group(1);
            retObj.put("path", pathMatcher.group(2));
        }

        // :后面部分(port) >>rest 提取:
        Matcher portMatcher = portPattern.matcher(hostName);
        // Because the first group is greedy, the port is the digits after the last colon, and only
        // when digits run to the end; otherwise hostName stays as it is.
        if (portMatcher.find()) {
            hostName = portMatcher.group(1);
            retObj.put("port", portMatcher.group(2));
        }

        String auth = null; // 用户名和密码
        // @前面部分是auth >>rest 提取@
        Matcher authMatcher = authPattern.matcher(hostName);
        // auth is everything before the first '@' of what is left after the port step.
        if (authMatcher.find()) {
            auth = authMatcher.group(1);
            retObj.put("auth", auth);
            hostName = authMatcher.group(2);
        }

        retObj.put("hostname", hostName);

        // auth为用户名密码部分
        if (auth != null) {
            // Only the first two colon-separated parts are used, as username and, when present,
            // password.
            String[] segs = auth.split(":");
            retObj.put("username", segs[0]);
            if (segs.length > 1) {
                retObj.put("password", segs[1]);
            }
        }

        // 域名部分
        if (hostName != null) {
            Matcher domainMatcher = domainPattern.matcher(hostName);
            if (domainMatcher.find()) {
                String sld = domainMatcher.group(1);
                retObj.put("sld", domainMatcher.group(1));
                String tld = domainMatcher.group(2);
                retObj.put("tld", domainMatcher.group(2));
                retObj.put("domain", sld + "." + tld);
            }
        }

        return retObj;
    }

    /**
     * 精确匹配
     * @param stringToMatch 判别字符串
     * @param pattern 模式
     * @return boolean
     */
    private boolean exactMatch(String stringToMatch, Pattern pattern) {
        // Only the first match found is checked; the string matches exactly when that match covers
        // it from start to end.
        Matcher matcher = pattern.matcher(stringToMatch);
        if (matcher.find()) {
            return matcher.start() == 0 && matcher.end() == stringToMatch.length();
        }

        return false;
    }

    /**
     * 判断是否为域名或短链接
     */
    private boolean isDomainOrShortURL(final String candidate) {
        String temp = candidate;
        // If character code 47 occurs after position 0, the text after it must be alphanumeric or
        // the candidate is rejected; only the text before it is then tested as a domain.
        int index = temp.indexOf(47);
        if (index > 0) {
            String tail = temp.substring(index + 1, temp.length());
            if (StringUtils.isAlphanumeric(tail)) {
                temp = temp.substring(0, index);
            } else {
                return false;
            }
        }

        // StringUtils.split drops empty tokens, so "a..com" yields two segments. At least two
        // segments are required, and each must contain at least one word character or hyphen.
        String[] segs = StringUtils.split(temp, ".");
        if (segs.length < 2) {
            return false;
        } else {
            for (String seg : segs) {
                if (!domainValidPattern.matcher(seg).find()) {
                    return false;
                }
            }

            String tail1 = segs[segs.length - 1];
            String tail2 = String.format("%s.%s", segs[segs.length - 2], segs[segs.length - 1]);
            if (segs.length > 2) {
                String tail3 = String.format("%s.%s.%s", segs[segs.length - 3],
                        segs[segs.length - 2], segs[segs.length - 1]);
                return exactMatch(tail1, domainPattern) || exactMatch(tail2, domainPattern)
                        || exactMatch(tail3, domainPattern);
            } else {
                return exactMatch(tail1, domainPattern) || exactMatch(tail2, domainPattern);
            }
        }
    }

    /**
     *
     * @param query 查询词
     * @param offset 偏移位置
     * @return List<JSONObject>
     */
    public List<JSONObject> scan(String query, int offset) {
        List<JSONObject> detectInfos = Lists.newArrayList();

        // Candidates are runs of ASCII characters allowed in URLs, split at spaces and any other
        // character outside asciiPattern's class.
        List<IndexTuple> tuples = find(query, asciiPattern, false, 0);
        for (IndexTuple tuple : tuples) {
            String found = query.substring(tuple.getStart(), tuple.getEnd());
            // A run that is, as a whole, a domain or short link is reported entirely. Its
            // positions are shifted by offset, so that CharTerm segments report in the list's
            // index space.
            if (isDomainOrShortURL(found)) {
                JSONObject json = new JSONObject();
                json.put("start", tuple.getStart() + offset);
                json.put("end", tuple.getEnd() + offset);
                json.put("text", found);
                detectInfos.add(json);
            } else {
                // Otherwise full URLs are searched inside the run. The run's start is passed as
                // find's last argument, and the results then get only offset added, as in the
                // whole-run case.
                List<IndexTuple> foundTuples = find(found, urlPattern, false, tuple.getStart());
                for (IndexTuple foundTuple : foundTuples) {
                    JSONObject json = new JSONObject();
                    json.put("start", foundTuple.getStart() + offset);
                    json.put("end", foundTuple.getEnd() + offset);
                    json.put("text", foundTuple.getText());
                    detectInfos.add(json);
                }
            }
        }

        return detectInfos;
    }

    public List<JSONObject> detect(String query) {
        return scan(query, 0);
    }

    public List<JSONObject> detect(List<CharTerm> charTermList) {
        StringBuilder query = new StringBuilder();
        List<JSONObject> detectInfos = Lists.newArrayList();
        int offset = 0;

        for (int i = 0; i < charTermList.size(); i++) {
            CharTerm charTerm = charTermList.get(i);
            if (charTerm.getIndex() < 0 && charTerm.getPseudoIndex() >= 0) {
                continue;
            }

            if (query.length() == 0) {
                offset = charTerm.getIndex();
            }

            query.append(charTerm.getName());
            // A positive pseudoIndex, or the last term, ends a segment. The segment is scanned
            // with its first term's index as offset, so a hit never spans two segments.
            if (charTerm.getPseudoIndex() > 0 || i == charTermList.size() - 1) {
                detectInfos.addAll(scan(query.toString(), offset));
                query.setLength(0);
            }
        }

        return detectInfos;
    }

    /**
     * 处理URL
     * @param query 处理串
     * @param replaceStr 替换串
     * @param detectInfos 检测串
     * @return String
     */
    public String process(String query, String replaceStr, List<String> detectInfos) {
        // Text between detections is copied in order, so this relies on detections arriving in
        // ascending order, as scan emits them run by run.
        List<JSONObject> infos = detect(query);
        // With no detection, the input is returned unchanged and nothing is recorded.
        if (infos.isEmpty()) return query;

        int index = 0;
        StringBuilder sb = new StringBuilder();
        for (JSONObject json : infos) {
            if (json.getIntValue("start") > index) {
                sb.append(query, index, json.getIntValue("start"));
            }
            if (!StringUtils.isBlank(replaceStr)) {
                sb.append(replaceStr);
            }
            index = json.getIntValue("end");
            if (detectInfos != null) {
                detectInfos.add(json.toJSONString());
            }
        }

        if (index < query.length()) {
            sb.append(query, index, query.length());
        }
        return sb.toString();
    }

    public List<CharTerm> process(List<CharTerm> charTermList, String replaceStr, List<String> detectInfos) {
        List<CharTerm> newTermList = Lists.newArrayList();

        StringBuilder query = new StringBuilder();
        int bIndex = 0, offset = 0;
        for (int i = 0; i < charTermList.size(); i++) {
            // 取出CharTerm
            CharTerm charTerm = charTermList.get(i);
            // Terms with a negative index and a non-negative pseudoIndex are copied straight to
            // the output and left out of the scanned text.
            if (charTerm.getIndex() < 0 && charTerm.getPseudoIndex() >= 0) {
                newTermList.add(charTerm);
                continue;
            }

            // offset holds the segment's first index value and bIndex its position in
            // charTermList; both are needed to turn scan positions back into list positions.
            if (query.length() == 0) {//超链接判断所需变量
                offset = charTerm.getIndex();
                bIndex = i;
            }

            query.append(charTerm.getName());

            // 取出的CharTerm不为伪CharTerm,且不为串末尾,继续处理, 为伪CharTerm或串末尾符, 则进行超链接提取
            if (charTerm.getPseudoIndex() <= 0 && i != (charTermList.size() - 1)) {
                // 继续收集
                continue;
            }

            int eIndex = bIndex;
            Iterator<JSONObject> iterator = scan(query.toString(), offset).iterator();
            while (iterator.hasNext()) {
                JSONObject json = iterator.next();
                // Converts a scan position to a list position, counting one term per character.
                // For example, offset 5, bIndex 2 and start 8 give list position 5.
                int start = json.getIntValue("start") - offset + bIndex;
                int end = json.getIntValue("end") - offset + bIndex;
                //将非url的charTerm添加到list
                if (start > eIndex) {
                    newTermList.addAll(charTermList.subList(eIndex, start));
                }
                // The last term written before the replacement gets pseudoIndex 1. Later CharTerm
                // detect passes therefore end a segment there and scan it apart from the
                // replacement.
                if (newTermList.size() > 0) {
                    newTermList.get(newTermList.size() - 1).setPseudoIndex(1);
                }
                //添加url替换串
                if (!StringUtils.isBlank(replaceStr)) {
                    // Each character of replaceStr becomes a new CharTerm built with -1; with a
                    // blank replaceStr the matched terms are simply dropped.
                    for (char name : replaceStr.toCharArray()) {
                        newTermList.add(new CharTerm(name, -1));
                    }
                }
                //记录超链接替换信息
                if (detectInfos != null) {
                    detectInfos.add(json.toJSONString());
                }
                eIndex = end;
            }

            // Terms after the last match, up to and including the current one, are copied
            // unchanged.
            if (eIndex < i + 1) {
                newTermList.addAll(charTermList.subList(eIndex, i + 1));
            }

            query.setLength(0);
        }

        return newTermList;
    }

    /**
     * 处理转化过程中的中间结果串
     *
     * @param query 原始串
     * @param textTermList textTermList
     * @param replaceStr 替换串
     * @param processTraces 转化追踪所需变量
     * @return List<TextTerm>
     */
     /*
        普通term收集后进行url处理;
        placeholder term分割收集串: 如果已有收集内容则先对其进行url处理, 再将placeholder直接添加到newTextTermList;
        非末尾的removed term在没有收集内容时直接添加
         */
    public List<TextTerm> process(String query, List<TextTerm> textTermList, String replaceStr, ProcessTrace[] processTraces) {
        // START_INDEX is the textTermList position where the current collected run begins. Runs
        // are handed to subProcess with an exclusive end: either the placeholder's position or one
        // past the last term.
        int START_INDEX = 0;
        List<TextTerm> newTextTermList = Lists.newArrayList();
        StringBuilder tempStrBuilder = new StringBuilder();

        for (int i = 0; i < textTermList.size(); i++) {
            TextTerm term = textTermList.get(i);
            if (term.isRemoved() && !term.isPlaceholder() && i != (textTermList.size() - 1)) {
                // While text is being collected, removed terms are not copied here, because
                // subProcess copies by position range from textTermList and would add them a
                // second time.
                if (tempStrBuilder.length() == 0) {
                    newTextTermList.add(term);
                }
                continue;
            }

            if (tempStrBuilder.length() == 0) {
                START_INDEX = i;
            }

            if (term.isPlaceholder()) {
                if (tempStrBuilder.length() > 0) {
                    subProcess(query, textTermList, newTextTermList, tempStrBuilder.toString(), replaceStr,
                            START_INDEX, i, processTraces);
                    tempStrBuilder.setLength(0);
                }
                newTextTermList.add(term);
            } else {
                // Removed terms add no text, but the last term still flushes the pending run even
                // when it is removed.
                if (!term.isRemoved()) {
                    tempStrBuilder.append(term.getName());
                }
                if (i == (textTermList.size() - 1) && tempStrBuilder.length() > 0) {
                    subProcess(query, textTermList, newTextTermList, tempStrBuilder.toString(), replaceStr,
                            START_INDEX, i + 1, processTraces);
                }
            }
        }

        return newTextTermList;
    }

    /**
     *
     * @param query 查询串
     * @param textTermList textTermList
     * @param newTextTermList 新TextTermList
     * @param subStr 待扫描串
     * @param replaceStr 替换串
     * @param start 起始
     * @param end 结束
     * @param processTraces 处理追踪
     */
    private void subProcess(String query, List<TextTerm> textTermList, List<TextTerm> newTextTermList, String subStr,
                            String replaceStr, int start, int end, ProcessTrace[] processTraces) {
        int lastIndex = start;

        // The collected text is scanned at offset 0. reMapIndexInJSON must succeed before start
        // and end are read as textTermList positions, and detections for which it fails are
        // skipped.
        List<JSONObject> iterator = scan(subStr, 0);
        for (JSONObject json : iterator) {
            if (!TextTermUtils.reMapIndexInJSON(textTermList, json, start, end)) {
                continue;
            }

            int realStartIndex = json.getIntValue("start");
            int realEndIndex = json.getIntValue("end");

            if (realStartIndex > lastIndex) {
                newTextTermList.addAll(textTermList.subList(lastIndex, realStartIndex));
            }

            // combine builds one placeholder term of URL entity type over the positions from
            // realStartIndex to realEndIndex.
            TextTerm placeholderTextTerm = TextTermUtils.combine(textTermList, TermType.PLACEHOLDER,
                    EntityType.URL, realStartIndex, realEndIndex);

            // A blank replaceStr marks the placeholder removed, "CODE" keeps the name combine gave
            // it, and any other value becomes its name.
            if (StringUtils.isBlank(replaceStr)) {
                placeholderTextTerm.setRemovedFlag(true);
            } else if (!"CODE".equals(replaceStr)) {
                placeholderTextTerm.setName(replaceStr);
            }
            newTextTermList.add(placeholderTextTerm);

            // 变更追踪
            if (processTraces != null) {
                TraceUtils.update(placeholderTextTerm, processTraces, query);
            }

            // lastIndex tracks where the previous match ended, so unmatched terms between and
            // after matches are copied once, up to end.
            lastIndex = realEndIndex;
        }

        if (lastIndex < end) {
            newTextTermList.addAll(textTermList.subList(lastIndex, end));
        }
    }
}
