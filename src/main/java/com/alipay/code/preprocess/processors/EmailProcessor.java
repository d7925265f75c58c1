/*
 * Finds, parses and replaces email addresses in plain strings, CharTerm lists and TextTerm lists.
 * The constructor compiles three patterns and loads a classpath set of public mail domains. detect
 * returns start, end and text for each match, and parse splits one address into username, domain
 * and an is_public flag. The process overloads hand emailPattern to the inherited replace
 * routines.
 */
package com.alipay.code.preprocess.processors;

import com.alibaba.common.logging.Logger;
import com.alibaba.common.logging.LoggerFactory;
import com.alibaba.fastjson.JSONObject;
import com.alipay.code.preprocess.BaseProcessor;
import com.alipay.code.utils.CharTerm;
import com.alipay.code.utils.IndexTuple;
import com.alipay.code.utils.text.EntityType;
import com.alipay.code.utils.text.TermType;
import com.alipay.code.utils.text.TextTerm;
import com.alipay.code.utils.trace.ProcessTrace;
import com.google.common.collect.Lists;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmailProcessor extends BaseProcessor {
    private static final Logger LOGGER = LoggerFactory.getLogger(EmailProcessor.class);

    /**
     * Unanchored, so it finds addresses embedded in longer text; after the '@' it allows one or
     * two labels before a final alphanumeric suffix of 2 to 6 characters.
     */
    private Pattern emailPattern;
    /**
     * Same shape anchored at both ends, so parse accepts only a string that is one whole address;
     * neither character class admits '@', so a match holds exactly one '@'.
     */
    private Pattern emailVerifyPattern;
    private Pattern domainPattern;
    private Set<String> domainVocab;

    public EmailProcessor() {
        emailPattern = Pattern.compile("[\\w\\d_\\.\\-]+@([\\w\\d_\\-]+\\.)?([\\w\\d_\\-]+)\\.[a-zA-Z0-9]{2,6}");
        // a further check if one text looks like an email
        emailVerifyPattern = Pattern.compile("^[\\w\\d_\\.\\-]+@([\\w\\d_\\-]+\\.)?([\\w\\d_\\-]+)\\.[a-zA-Z0-9]{2,6}$");
        // Group 1 is one host label and group 2 a suffix from the fixed list, possibly two-part.
        // Alternatives are tried left to right, so for example.co.uk the listed co.uk is taken
        // before co is reached.
        String domain_reg = "([\\w\\d-_]+)\\.(gl|com|net|org|biz|ws|in|me|co\\.uk|co|org\\.uk|ltd\\.uk|plc\\.uk|me\\.uk|edu|mil|br\\.com|cn\\.com|eu\\.com|hu\\.com|no\\.com|qc\\.com|sa\\.com|se\\.com|se\\.net|us\\.com|uy\\.com|ac|co\\.ac|gv\\.ac|or\\.ac|ac\\.ac|af|am|as|at|ac\\.at|co\\.at|gv\\.at|or\\.at|asn\\.au|com\\.au|edu\\.au|org\\.au|net\\.au|id\\.au|be|ac\\.be|adm\\.br|adv\\.br|am\\.br|arq\\.br|art\\.br|bio\\.br|cng\\.br|cnt\\.br|com\\.br|ecn\\.br|eng\\.br|esp\\.br|etc\\.br|eti\\.br|fm\\.br|fot\\.br|fst\\.br|g12\\.br|gov\\.br|ind\\.br|inf\\.br|jor\\.br|lel\\.br|med\\.br|mil\\.br|net\\.br|nom\\.br|ntr\\.br|odo\\.br|org\\.br|ppg\\.br|pro\\.br|psc\\.br|psi\\.br|rec\\.br|slg\\.br|tmp\\.br|tur\\.br|tv\\.br|vet\\.br|zlg\\.br|br|ab\\.ca|bc\\.ca|mb\\.ca|nb\\.ca|nf\\.ca|ns\\.ca|nt\\.ca|on\\.ca|pe\\.ca|qc\\.ca|sk\\.ca|yk\\.ca|ca|cc|ac\\.cn|com\\.cn|edu\\.cn|gov\\.cn|org\\.cn|bj\\.cn|sh\\.cn|tj\\.cn|cq\\.cn|he\\.cn|nm\\.cn|ln\\.cn|jl\\.cn|hl\\.cn|js\\.cn|zj\\.cn|ah\\.cn|gd\\.cn|gx\\.cn|hi\\.cn|sc\\.cn|gz\\.cn|yn\\.cn|xz\\.cn|sn\\.cn|gs\\.cn|qh\\.cn|nx\\.cn|xj\\.cn|tw\\.cn|hk\\.cn|mo\\.cn|cn|cx|cz|de|dk|fo|com\\.ec|tm\\.fr|com\\.fr|asso\\.fr|presse\\.fr|fr|gf|gs|co\\.il|net\\.il|ac\\.il|k12\\.il|gov\\.il|muni\\.il|ac\\.in|co\\.in|org\\.in|ernet\\.in|gov\\.in|net\\.in|res\\.in|is|it|ac\\.jp|co\\.jp|go\\.jp|or\\.jp|ne\\.jp|ac\\.kr|co\\.kr|go\\.kr|ne\\.kr|nm\\.kr|or\\.kr|li|lt|lu|asso\\.mc|tm\\.mc|com\\.mm|org\\.mm|net\\.mm|edu\\.mm|gov\\.mm|ms|nl|no|nu|pl|ro|org\\.ro|store\\.ro|tm\\.ro|firm\\.ro|www\\.ro|arts\\.ro|rec\\.ro|info\\.ro|nom\\.ro|nt\\.ro|se|si|com\\.sg|org\\.sg|net\\.sg|gov\\.sg|sk|st|tf|ac\\.th|co\\.th|go\\.th|mi\\.th|net\\.th|or\\.th|tm|to|com\\.tr|edu\\.tr|gov\\.tr|k12\\.tr|net\\.tr|org\\.tr|com\\.tw|org\\.tw|net\\.tw|ac\\.uk|uk\\.com|uk\\.net|gb\\.com|gb\\.net|vg|sh|kz|ch|info|ua|gov|name|pro|ie|hk|com\\.hk|org\\.hk|net\\.hk|edu\\.hk|us|tk|cd|by|ad|lv|eu\\.lv|bz|es|jp|cl|ag|mobi|eu|co\\.nz|org\\.nz|net\\.nz|maori\\.nz|iwi\\.nz|io|la|md|sc|sg|vc|tw|travel|my|se|tv|pt|com\\.pt|edu\\.pt|asia|fi|com\\.ve|net\\.ve|fi|org\\.ve|web\\.ve|info\\.ve|co\\.ve|tel|im|gr|ru|net\\.ru|org\\.ru|hr|com\\.hr|ly|xyz|top|vip)";
        domainPattern = Pattern.compile(domain_reg);

        // A missing resource or read error is caught and logged as a warning, so the constructor
        // does not throw.
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(EmailProcessor.class.getClassLoader().getResourceAsStream("PublicEmailDomain.vocab")));
            domainVocab = Collections.synchronizedSet(loadVocab(br));
            br.close();
        } catch (Exception ex) {
            LOGGER.warn("Failed to load in vocabulary of domains: " + ex.getMessage());
        }
    }

    private List<JSONObject> scan(String text, final int offset){
        List<JSONObject> ret = Lists.newArrayList();
        List<IndexTuple> indexes = find(text, emailPattern, false, offset);
        for (IndexTuple index : indexes) {
            JSONObject obj = new JSONObject();
            obj.put("start", index.getStart());
            obj.put("end", index.getEnd());
            obj.put("text", text.substring(index.getStart(), index.getEnd()));
            ret.add(obj);
        }
        return ret;
    }

    public List<JSONObject> detect(String text) {
        return scan(text, 0);
    }

    /**
     * Joins the names of non-pseudo CharTerms into segments and scans each one, so a match never
     * spans a cut; offset is the index of the segment's first character.
     */
    public List<JSONObject> detect(List<CharTerm> elements) {
        StringBuilder tmp = new StringBuilder();
        List<JSONObject> ret = Lists.newArrayList();
        int offset = 0;
        for (int nIndex = 0; nIndex < elements.size(); nIndex ++) {
            CharTerm check = elements.get(nIndex);
            // if a pseudo element is found, just jump to the next
            if (check.getIndex() < 0 && check.getPseudoIndex() >= 0) {
                continue;
            }
            if (tmp.length() == 0) {
                offset = check.getIndex();
            }
            tmp.append(check.getName());
            // cut the string
            if (check.getPseudoIndex() > 0 || nIndex == elements.size()-1) {
                ret.addAll(scan(tmp.toString(), offset));
                tmp.setLength(0);
            }
        }
        return ret;
    }

    public JSONObject parse(String text) {
        StringBuilder domain = new StringBuilder();
        JSONObject ret = new JSONObject();
        Matcher m = emailVerifyPattern.matcher(text);
        if (!m.find()) {
            // return empty result
            return ret;
        }
        int start = text.indexOf('@');
        ret.put("username", text.substring(0, start));
        Matcher mDomain = domainPattern.matcher(text.substring(start+1, text.length()));
        // If no listed suffix occurs in the host, domain stays an empty string.
        if (mDomain.find()) {
            domain.append(mDomain.group(1)).append(".").append(mDomain.group(2));
        }
        String strDomain = domain.toString();

        ret.put("domain", strDomain);
        if (domainVocab.contains(strDomain)) {
            ret.put("is_public", true);
        } else {
            ret.put("is_public", false);
        }
        return ret;
    }

    /**
     * A string that fails verification yields no domain key, and an empty domain returns false
     * without consulting domainVocab.
     */
    public boolean isPublicEmail(String text) {
        JSONObject tmp = parse(text);
        String strDomain = tmp.containsKey("domain") ? (String)tmp.get("domain") : "";
        return !strDomain.isEmpty() && domainVocab.contains(strDomain);
    }

    public String process(String text, String placeholder, List<String> traces) {
        return replace(text, emailPattern, placeholder, false, traces);
    }

    public List<CharTerm> process(List<CharTerm> elements, String placeholder, List<String> traces) {
        return replace(elements, emailPattern, placeholder, false, traces);
    }

    /**
     * Each replacement becomes a PLACEHOLDER term with entity EMAIL.
     */
    public List<TextTerm> process(String text, List<TextTerm> terms, String placeholder, ProcessTrace[] traces) {
        return replace(text, terms, emailPattern, placeholder, false, TermType.PLACEHOLDER, EntityType.EMAIL, traces);
    }
}
