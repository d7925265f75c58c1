/*
 * Builds effect and filter descriptions from XML assets using a pull parser. loadEffectXML reads
 * the effect file and, for each filter element, loads that filter's own XML through loadFilterXML,
 * then reads the filter element's param children as effect params. loadFilterXML descends program,
 * shader, uniform and attribute elements through the private readers, and readShader also pulls
 * shader source text from the filter's asset folder. Every reader expects the parser on its own
 * start tag and leaves it on the matching end tag, while skip steps over unknown elements. When
 * the static $ipChange hook is set, each method hands the call to it instead of running its body.
 */
package com.alibaba.android.babylon.graphic;

import android.content.Context;
import android.util.Xml;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class LWGLAssetsUtil {
    public transient static IpChange $ipChange;

    /**
     * Created on the first getInstance call and reused by every later call.
     */
    public static LWGLAssetsUtil sLWGLAssetsUtil = null;
    
    static public LWGLAssetsUtil getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (LWGLAssetsUtil) ipChange.ipc$dispatch("getInstance.()Lcom/alibaba/android/babylon/graphic/LWGLAssetsUtil;", new Object[0]);
        }
        if(sLWGLAssetsUtil == null) {
            sLWGLAssetsUtil = new LWGLAssetsUtil();
        }
        return sLWGLAssetsUtil;
    }
    
    //first read xml (effect/<effect_name>/<effect_name>.xml)
    public LWGLEffectObject loadEffectXML(Context context, String effectName) {

        // When the hook is set, the call goes to it with a signature string and the arguments, and
        // its result is returned in place of the body below; the other methods follow the same
        // pattern.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (LWGLEffectObject) ipChange.ipc$dispatch("loadEffectXML.(Landroid/content/Context;Ljava/lang/String;)Lcom/alibaba/android/babylon/graphic/LWGLEffectObject;", new Object[]{this, context, effectName});
        }
        // The effect is returned even when opening or parsing fails, and then mFiltes and mParams
        // stay null if the failure came before they were assigned below.
        LWGLEffectObject effect = new LWGLEffectObject();
        InputStream stream = null;
        try {
            // For effectName "glow" this opens effect/glow/glow.xml from the app's assets.
            stream = context.getAssets().open("effect/"+effectName+"/"+effectName+".xml");
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(stream, null);
            // nextTag moves to the root element so require can check that it is named effect; any
            // other root throws XmlPullParserException, which is caught below.
            parser.nextTag();
            ArrayList<LWGLFilterObject> arrFilters = new ArrayList<LWGLFilterObject>();
            ArrayList<LWGLEffectObject.LWGLEffectParam> arrEffectParam = new ArrayList<LWGLEffectObject.LWGLEffectParam>();
            
            parser.require(XmlPullParser.START_TAG, ns, "effect");
            // The loop stops at the first END_TAG at this level, which is </effect>, because every
            // child is consumed up to its own end tag by the calls inside.
            while (parser.next() != XmlPullParser.END_TAG) {
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getName();
                // Starts by looking for the filter tag
                if (name.equals("filter")) {
                    String filterName = parser.getAttributeValue(null, "name");
                    String repeadTime = parser.getAttributeValue(null, "repeattime");
                    // The filter XML is opened on a separate stream, and a filter object comes
                    // back even if that asset is missing.
                    LWGLFilterObject filterObj = loadFilterXML(context, filterName);
                    // Without the attribute, mRepeatTime keeps its default of 1; a non-numeric
                    // value throws NumberFormatException, which neither catch block handles, so it
                    // propagates out of this method.
                    if(repeadTime != null) {
                        filterObj.mRepeatTime = Integer.parseInt(repeadTime);
                    }
                    arrFilters.add(filterObj);
                    // This consumes the filter element's children and leaves the parser on
                    // </filter>, so the outer loop resumes at the next sibling; each param it adds
                    // is tagged with this filter's name.
                    readEffectParam(context, filterName, arrEffectParam, parser);
                } else {
                    skip(context, parser);
                }
            }
            // Filters keep document order, which mergeValues depends on when it indexes mFiltes by
            // a param's filter attribute.
            effect.mFiltes = arrFilters.toArray(new LWGLFilterObject[arrFilters.size()]);
            effect.mParams = arrEffectParam.toArray(new LWGLEffectObject.LWGLEffectParam[arrEffectParam.size()]);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } finally {
            if(stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return effect;
    }

    //filter/<filter_name>/<filter_name>.xml
    public LWGLFilterObject loadFilterXML(Context context, String filterName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (LWGLFilterObject) ipChange.ipc$dispatch("loadFilterXML.(Landroid/content/Context;Ljava/lang/String;)Lcom/alibaba/android/babylon/graphic/LWGLFilterObject;", new Object[]{this, context, filterName});
        }
        LWGLFilterObject filter = new LWGLFilterObject();
        InputStream stream = null;
        try {
            // For filterName "blur" this opens filter/blur/blur.xml; shader sources are later read
            // from the same folder.
            stream = context.getAssets().open("filter/"+filterName+"/"+filterName+".xml");
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(stream, null);
            parser.nextTag();
            ArrayList<LWGLFilterObject.LWGLProgram> arrProgram = new ArrayList<LWGLFilterObject.LWGLProgram>();
            // The root element must be named filter, or require throws and the returned filter
            // keeps null mPrograms.
            parser.require(XmlPullParser.START_TAG, ns, "filter");
            while (parser.next() != XmlPullParser.END_TAG) {
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getName();
                // Starts by looking for the program tag
                if (name.equals("program")) {
                    // readProgram returns with the parser on </program>, so this loop continues
                    // with the next sibling.
                    arrProgram.add(readProgram(context, filterName, parser));
                } else {
                    skip(context, parser);
                }
            }
            // Programs keep document order because mergeValues indexes mPrograms by a param's
            // program attribute.
            filter.mPrograms = arrProgram.toArray(new LWGLFilterObject.LWGLProgram[arrProgram.size()]);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } finally {
            if(stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return filter;
    }

    /**
     * Reads the param children of the filter element the parser is on into arrEffectParam, storing
     * every attribute as raw text, with null for any that are missing; it always returns 0.
     */
    private int readEffectParam(Context context, String filterName, ArrayList<LWGLEffectObject.LWGLEffectParam> arrEffectParam, XmlPullParser parser) throws XmlPullParserException, IOException {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("readEffectParam.(Landroid/content/Context;Ljava/lang/String;Ljava/util/ArrayList;Lorg/xmlpull/v1/XmlPullParser;)I", new Object[]{this, context, filterName, arrEffectParam, parser})).intValue();
        }
        parser.require(XmlPullParser.START_TAG, ns, "filter");
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            // Starts by looking for the param tag
            if (name.equals("param")) {
                LWGLEffectObject.LWGLEffectParam effectParam = new LWGLEffectObject.LWGLEffectParam();
                parser.require(XmlPullParser.START_TAG, ns, "param");
                effectParam.mFilterName = filterName;
                effectParam.mType = parser.getAttributeValue(null, "type");
                effectParam.mName = parser.getAttributeValue(null, "name");
                effectParam.mValue = parser.getAttributeValue(null, "value");
                effectParam.mProgram = parser.getAttributeValue(null, "program");
                effectParam.mModel = parser.getAttributeValue(null, "model");
                effectParam.mFilterIndex = parser.getAttributeValue(null, "filter");
                effectParam.mShadeIndex = parser.getAttributeValue(null, "shader");
                arrEffectParam.add(effectParam);
                
                // nextTag must reach </param> directly, so a param with child elements or
                // non-whitespace text makes nextTag or the following require throw.
                parser.nextTag();
                parser.require(XmlPullParser.END_TAG, ns, "param");
            } else {
                skip(context, parser);
            }
        }
        return 0;
    }
    
    private LWGLFilterObject.LWGLProgram readProgram(Context context, String filterName, XmlPullParser parser) throws XmlPullParserException, IOException {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (LWGLFilterObject.LWGLProgram) ipChange.ipc$dispatch("readProgram.(Landroid/content/Context;Ljava/lang/String;Lorg/xmlpull/v1/XmlPullParser;)Lcom/alibaba/android/babylon/graphic/LWGLFilterObject$LWGLProgram;", new Object[]{this, context, filterName, parser});
        }
        LWGLFilterObject.LWGLProgram program = new LWGLFilterObject.LWGLProgram();
        ArrayList<LWGLFilterObject.LWGLShader> arrShader = new ArrayList<LWGLFilterObject.LWGLShader>();
        parser.require(XmlPullParser.START_TAG, ns, "program");
        // The attribute is read before the loop because attribute values are only available while
        // the parser is on the start tag.
        program.mInputFormat = parser.getAttributeValue(null, "inputFormat");
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            // Starts by looking for the shader tag
            if (name.equals("shader")) {
                LWGLFilterObject.LWGLShader shader = readShader(context, filterName, parser);
                arrShader.add(shader);
            } else {
                skip(context, parser);
            }
        }
        // Shaders keep document order because mergeValues indexes mShaders by a param's shader
        // attribute.
        program.mShaders = arrShader.toArray(new LWGLFilterObject.LWGLShader[arrShader.size()]);
        return program;
    }

    /**
     * Reads a whole asset into a String using the platform default charset, sizing the buffer from
     * available().
     */
    private String readAssertFileData(Context context, String filePath) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("readAssertFileData.(Landroid/content/Context;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, context, filePath});
        }
        InputStream stream = null;
        String fileData = null;
        try {
            stream = context.getAssets().open(filePath);
            byte[] buffer = null;
            if(stream.available() > 0) {
                buffer = new byte[stream.available()];
                stream.read(buffer);
            }
            // an empty asset yields null
            if(buffer != null) {
                fileData = new String(buffer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return fileData;
    }
    
    private LWGLFilterObject.LWGLShader readShader(Context context, String filterName, XmlPullParser parser) throws XmlPullParserException, IOException {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (LWGLFilterObject.LWGLShader) ipChange.ipc$dispatch("readShader.(Landroid/content/Context;Ljava/lang/String;Lorg/xmlpull/v1/XmlPullParser;)Lcom/alibaba/android/babylon/graphic/LWGLFilterObject$LWGLShader;", new Object[]{this, context, filterName, parser});
        }
        LWGLFilterObject.LWGLShader shader = new LWGLFilterObject.LWGLShader();
        ArrayList<LWGLFilterObject.LWGLFilterParam> attributes = new ArrayList<LWGLFilterObject.LWGLFilterParam>();
        ArrayList<LWGLFilterObject.LWGLFilterParam> unifimous = new ArrayList<LWGLFilterObject.LWGLFilterParam>();
        parser.require(XmlPullParser.START_TAG, ns, "shader");
        // All three attributes must be read now, while the parser is on the start tag, before the
        // child loop moves it.
        shader.mType = parser.getAttributeValue(null, "type");
        shader.mName = parser.getAttributeValue(null, "name");
        shader.mInputImage = parser.getAttributeValue(null, "input_image");
        // Only the fs and vs types load source text, from filter/<filterName>/<name>; for filter
        // "blur" and name "main.fs" that is filter/blur/main.fs. Any other type leaves mShaderGLSL
        // null.
        if("fs".equals(shader.mType)) {
            shader.mShaderGLSL = readAssertFileData(context, "filter/"+filterName+"/"+shader.mName);
        } else if("vs".equals(shader.mType)) {
            shader.mShaderGLSL = readAssertFileData(context, "filter/"+filterName+"/"+shader.mName);
        }
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            // Starts by looking for the uniform and attribute tags
            if (name.equals("uniform")) {
                unifimous.add(readUniform(context, filterName, parser));
            } else if (name.equals("attribute")) {
                attributes.add(readAttribute(context, filterName, parser));
            } else {
                skip(context, parser);
            }
        }
        shader.mAttributes = attributes.toArray(new LWGLFilterObject.LWGLFilterParam[attributes.size()]);
        // Uniform order follows the XML; mergeValues searches this array by name, so order does
        // not affect which uniforms receive a value.
        shader.mUnifimous = unifimous.toArray(new LWGLFilterObject.LWGLFilterParam[unifimous.size()]);
        return shader;
    }

    /**
     * Records a uniform's key, type, name and value and marks its model as uniform, while
     * mAttrName stays null.
     */
    private LWGLFilterObject.LWGLFilterParam readUniform(Context context, String filterName, XmlPullParser parser) throws IOException, XmlPullParserException {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (LWGLFilterObject.LWGLFilterParam) ipChange.ipc$dispatch("readUniform.(Landroid/content/Context;Ljava/lang/String;Lorg/xmlpull/v1/XmlPullParser;)Lcom/alibaba/android/babylon/graphic/LWGLFilterObject$LWGLFilterParam;", new Object[]{this, context, filterName, parser});
        }
        LWGLFilterObject.LWGLFilterParam uniform = new LWGLFilterObject.LWGLFilterParam();
        parser.require(XmlPullParser.START_TAG, ns, "uniform");
        uniform.mModel = "uniform";
        uniform.mKey = parser.getAttributeValue(null, "key");
        uniform.mType = parser.getAttributeValue(null, "type");
        uniform.mUnifName = parser.getAttributeValue(null, "name");
        uniform.mValue = parser.getAttributeValue(null, "value");
        // The uniform element must close right away, as a param element must in readEffectParam.
        parser.nextTag();
        parser.require(XmlPullParser.END_TAG, ns, "uniform");
        return uniform;
    }
    
    /**
     * Records an attribute's key, type and name and marks its model as attribute; no value is
     * read, so mValue and mUnifName stay null.
     */
    private LWGLFilterObject.LWGLFilterParam readAttribute(Context context, String filterName, XmlPullParser parser) throws IOException, XmlPullParserException {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (LWGLFilterObject.LWGLFilterParam) ipChange.ipc$dispatch("readAttribute.(Landroid/content/Context;Ljava/lang/String;Lorg/xmlpull/v1/XmlPullParser;)Lcom/alibaba/android/babylon/graphic/LWGLFilterObject$LWGLFilterParam;", new Object[]{this, context, filterName, parser});
        }
        LWGLFilterObject.LWGLFilterParam attribute = new LWGLFilterObject.LWGLFilterParam();
        parser.require(XmlPullParser.START_TAG, ns, "attribute");
        attribute.mModel = "attribute";
        attribute.mKey = parser.getAttributeValue(null, "key");
        attribute.mType = parser.getAttributeValue(null, "type");
        attribute.mAttrName = parser.getAttributeValue(null, "name");
        parser.nextTag();
        parser.require(XmlPullParser.END_TAG, ns, "attribute");
        return attribute;
    }
    
    /**
     * Consumes the current element with all its descendants by counting depth: each start tag adds
     * one and each end tag takes one away, so it stops on the matching end tag. For <a><b/></a>
     * entered at <a>, <b> gives 2, </b> gives 1 and </a> gives 0.
     */
    private void skip(Context context, XmlPullParser parser) throws XmlPullParserException, IOException {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("skip.(Landroid/content/Context;Lorg/xmlpull/v1/XmlPullParser;)V", new Object[]{this, context, parser});
            return;
        }
        // The parser must be on a start tag, or the depth count would start out of step.
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
            }
        }
    }

    /**
     * Namespace passed to every require; null means the namespace is not checked, and namespace
     * processing is also turned off on each parser.
     */
    private static final String ns = null;
}
