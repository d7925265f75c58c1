package com.alipay.code.ocr;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.code.flow.PreprocessFactory;
import com.alipay.code.flow.PreprocessNode;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class Layout {

  private int size = 200;
  private int length = 100;
  private int min = 2;
  private int max = 200;
  private double margin = 0.02;
  private int num = 1;
  private String sep = ",";
  private boolean shuffle = false;
  private boolean polar = false;
  private double disturb = 0.0;

  DecimalFormat decimalFormat = new DecimalFormat("0.00000");

  private List<PreprocessNode> processors;

  public Layout() {
    processors = new ArrayList<>();
    PreprocessNode regx = PreprocessFactory.createPreprocess("RegxProcess", JSON.parseObject("{\"expression\":\"(,|\\\")\",\"placeholder\":\" \"}"));
    PreprocessNode tokenizer = PreprocessFactory.createTokenizer("CharTokenizer", JSON.parseObject("{}"));
    PreprocessNode padding = PreprocessFactory.createTokenFilter("PaddingFilter", JSON.parseObject("{\"length\":100,\"padding\":\" \"}"));
    processors.add(regx);
    processors.add(tokenizer);
    processors.add(padding);
  }

  public Layout setSize(int size) {
    this.size = size;
    return this;
  }

  public Layout setLength(int length) {
    this.length = length;
    return this;
  }

  public Layout setMin(int min) {
    this.min = min;
    return this;
  }

  public Layout setMax(int max) {
    this.max = max;
    return this;
  }

  public Layout setMargin(double margin) {
    this.margin = margin;
    return this;
  }

  public Layout setNum(int num) {
    this.num = num;
    return this;
  }

  public Layout setSep(String sep) {
    this.sep = sep;
    return this;
  }

  public Layout setProcesssors(List<PreprocessNode> processors) {
    this.processors = processors;
    return this;
  }

  public Layout activeShuffle(boolean shuffle) {
    this.shuffle = shuffle;
    return this;
  }

  public Layout activePolar(boolean polar) {
    this.polar = polar;
    return this;
  }

  public Layout setDisturb(double disturb) {
    this.disturb = disturb;
    return this;
  }

  private List<String> toString(List<Double> list) {
    List<String> res = new ArrayList<>();
    for (Double value : list) {
      if (value <= 0) {
        res.add("0");
      } else {
        res.add(decimalFormat.format(value));
      }
    }
    return res;
  }

  public JSONObject process(JSONArray jsonArray) {
    JSONObject result = new JSONObject();

    List<String> contents = new ArrayList<>();
    List<String> lengths = new ArrayList<>();
    List<String> features = new ArrayList<>();
    List<String> nodes = new ArrayList<>();
    List<String> adjs = new ArrayList<>();
    List<String> labels = new ArrayList<>();

    for (int i = 0; i < num; i++) {
      Graph graph = new Graph().setSize(size).setLength(length).setMax(max).setMin(min).setMargin(margin)
          .setProcesssors(processors).activeShuffle(shuffle).setDisturb(disturb)
          .create(jsonArray);
      contents.add(StringUtils.join(graph.getText(), sep));
      lengths.add(StringUtils.join(graph.getLength(), sep));
      features.add(StringUtils.join(toString(graph.getNodeFeatures()), sep));
      nodes.add(String.valueOf(graph.getNodeNum()));
      if (polar) {
        adjs.add(StringUtils.join(toString(graph.getAdjDist()), sep));
      } else {
        adjs.add(StringUtils.join(toString(graph.getAdjX()), sep));
      }
      labels.add(StringUtils.join(graph.getLabels(), sep));
    }

    result.put("content", StringUtils.join(contents, "\u0001"));
    result.put("length", StringUtils.join(lengths, "\u0001"));
    result.put("features", StringUtils.join(features, "\u0001"));
    result.put("node_num", StringUtils.join(nodes, "\u0001"));
    result.put("adj", StringUtils.join(adjs, "\u0001"));
    result.put("labels", StringUtils.join(labels, "\u0001"));
    return result;
  }

}
