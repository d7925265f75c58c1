/*
 * Turns a JSON array of positioned text boxes into fixed-size graph inputs. create keeps entries
 * whose text length is within bounds, wraps each in a Node, tokenizes its text through the
 * preprocessing pipeline, then computes a bounding box with margin and shifts every node into it.
 * The getters flatten per-node tokens, lengths, features, pairwise adjacency matrices and
 * character labels into lists padded to size nodes. create must run before any getter, and the
 * last processor's params must supply a padding token.
 */
package com.alipay.code.ocr;

import com.alibaba.fastjson.JSONArray;
import com.alipay.code.flow.CodeXPreprocessFlow;
import com.alipay.code.flow.PreprocessNode;
import com.alipay.code.flow.enums.PreprocessMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Graph {

  private List<Node> nodes;
  private double width;
  private double height;
  private double xOffset;
  private double yOffset;
  /**
   * Node capacity: every list is padded to this many nodes and adjacency lists to size by size
   * entries.
   */
  private int size = 200;
  /**
   * Fixed number of label entries per node in getLabels.
   */
  private int length = 100;
  /**
   * min and max are inclusive bounds on a box's text length.
   */
  private int min = 2;
  private int max = 200;
  /**
   * Fraction of the content width and height added on each side of the bounding box.
   */
  private double margin = 0.02;
  private boolean shuffle = false;
  private double disturb = 0.0;

  private List<PreprocessNode> processors;

  public Graph setSize(int size) {
    this.size = size;
    return this;
  }

  public Graph setLength(int length) {
    this.length = length;
    return this;
  }

  public Graph setMin(int min) {
    this.min = min;
    return this;
  }

  public Graph setMax(int max) {
    this.max = max;
    return this;
  }

  public Graph setMargin(double margin) {
    this.margin = margin;
    return this;
  }

  public Graph setProcesssors(List<PreprocessNode> processors) {
    this.processors = processors;
    return this;
  }

  public Graph setDisturb(double disturb) {
    this.disturb = disturb;
    return this;
  }

  public Graph activeShuffle(boolean shuffle) {
    this.shuffle = shuffle;
    return this;
  }

  /**
   * Shuffling reorders the caller's array in place. Only the first size entries are examined and
   * filtering happens afterwards, so with size 200 and 250 entries of which 10 are too short, 190
   * nodes result.
   */
  public Graph create(JSONArray jsonArray) {
    this.nodes = new ArrayList<>();
    if (shuffle) {
      Collections.shuffle(jsonArray);
    }
    // processors.get(size - 1) throws when the list is empty, so at least one processor is
    // required.
    String padding = processors.get(processors.size() - 1).getParams().getString("padding");
    for (int i = 0; i < Math.min(jsonArray.size(), size); i++) {
      int nodeLength = jsonArray.getJSONObject(i).getString("text").length();
      if (nodeLength >= min && nodeLength <= max) {
        Node node = new Node(jsonArray.getJSONObject(i), disturb);
        node.setTokens(preprocess(node.getText(), processors), padding);
        this.nodes.add(node);
      }
    }
    boundary(this.nodes, margin);
    cut(this.nodes, xOffset, yOffset);
    return this;
  }

  private List<String> preprocess(String content, List<PreprocessNode> processors) {
    return new CodeXPreprocessFlow()
        .setContent(content)
        .setMode(PreprocessMode.NORMAL)
        .execute(processors)
        .getPreprocessedTokens();
  }

  /**
   * left and top start at -1 as an "unset" marker so the first node always sets them. Example:
   * nodes spanning x 100 to 500 with margin 0.02 give width 400, disWidth 8, xOffset 92 and padded
   * width 416. With no nodes, width becomes 1 and then 1.04.
   */
  private void boundary(List<Node> nodes, double margin) {
    // 找最左和最右、最上和最下
    double left = -1, right = 0, top = -1, bottom = 0;
    for (Node node : nodes) {
      if (node.getX() < left || left < 0) {
        left = node.getX();
      }
      if (node.getX() + node.getWidth() > right) {
        right = node.getX() + node.getWidth();
      }
      if (node.getY() < top || top < 0) {
        top = node.getY();
      }
      if (node.getY() + node.getHeight() > bottom) {
        bottom = node.getY() + node.getHeight();
      }
    }
    width = right - left;
    height = bottom - top;
    double disWidth = width * margin;
    this.xOffset = left - disWidth;
    // The offset is clamped at zero while the padded width is kept; left 5 would give -3, so
    // xOffset becomes 0.
    if (xOffset < 0) {
      xOffset = 0;
    }
    width = width + disWidth * 2;
    double disHeight = height * margin;
    this.yOffset =  top - disHeight;
    if (yOffset < 0) {
      yOffset = 0;
    }
    height = height + disHeight * 2;
  }

  /**
   * Must follow boundary, which sets the offsets passed here.
   */
  private void cut(List<Node> nodes, double xOffset, double yOffset) {
    for (Node node : nodes) {
      node.setX(node.getX() - xOffset);
      node.setY(node.getY() - yOffset);
    }
  }

  public int getNodeNum() {
    return this.nodes.size();
  }

  public double getWidth() {
    return width;
  }

  public double getHeight() {
    return height;
  }

  /**
   * The pad count assumes every node yields the same number of tokens: 3 nodes of 100 tokens give
   * 300 / 3 * 200 - 300 = 19700 pads, 20000 in all. With no nodes the integer division throws
   * ArithmeticException.
   */
  public List<String> getText() {
    List<String> res = new ArrayList<>();
    for (Node node : nodes) {
      res.addAll(node.getTokens());
    }
    String padding = processors.get(processors.size() - 1).getParams().getString("padding");
    res.addAll(Collections.nCopies((res.size() / nodes.size()) * size - res.size(), padding));

    return res;
  }

  public List<Integer> getLength() {
    List<Integer> res = new ArrayList<>();
    for (Node node : nodes) {
      res.add(node.getLength());
    }
    res.addAll(Collections.nCopies(size - res.size(), 0));
    return res;
  }

  /**
   * Padded the same way as getText, so feature lists must be equal length per node, and an empty
   * graph throws.
   */
  public List<Double> getNodeFeatures() {
    List<Double> res = new ArrayList<>();
    for (Node node : nodes) {
      res.addAll(node.getFeatures(width, height));
    }
    res.addAll(Collections.nCopies((res.size() / nodes.size()) * size - res.size(), 0.0));
    return res;
  }

  private double radius(double x1, double y1, double x2, double y2) {
    double x = Math.abs(x1 - x2);
    double y = Math.abs(y1 - y2);
    return Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
  }

  /**
   * Measures the gap between two axis-aligned boxes, zero on an axis where they overlap. Boxes at
   * x 0 to 10 and 15 to 25 that overlap vertically give r = 5.
   */
  private double radius(Node node1, Node node2) {
    double x = 0, y = 0;
    if (node1.getX() + node1.getWidth() < node2.getX()) {
      x = node2.getX() - (node1.getX() + node1.getWidth());
    } else if (node1.getX() > node2.getX() + node2.getWidth()) {
      x = node1.getX() - (node2.getX() + node2.getWidth());
    }
    if (node1.getY() + node1.getHeight() < node2.getY()) {
      y = node2.getY() - (node1.getY() + node1.getHeight());
    } else if (node1.getY() > node2.getY() + node2.getHeight()) {
      y = node1.getY() - (node2.getY() + node2.getHeight());
    }
    return Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
  }

  private double angle(double x1, double y1, double x2, double y2) {
    double x = Math.abs(x2 - x1);
    double y = Math.abs(y2 - y1);
    double min = Math.min(x, y);
    double max = Math.max(x, y);
    if (max <= 0) {
      return 0;
    }
    return Math.tanh(min / max);
  }

  /**
   * Uses centre offsets; tanh(min / max) is 0 when centres line up horizontally or vertically and
   * reaches tanh(1), about 0.76, on an exact diagonal. Identical centres return 0.
   */
  private double angle(Node node1, Node node2) {
    double x = Math.abs(node1.getX() + node1.getWidth() / 2 - node2.getX() - node2.getWidth() / 2);
    double y = Math.abs(node1.getY() + node1.getHeight() / 2 - node2.getY() - node2.getHeight() / 2);
    double min = Math.min(x, y);
    double max = Math.max(x, y);
    if (max <= 0) {
      return 0;
    }
    return Math.tanh(min / max);
  }

  /**
   * r0 is the padded box diagonal; pairs closer than a fifth of it get ((1 - r / r0) * (1 - a))^5,
   * others 0. A node with itself gives 1; r / r0 = 0.1 with a = 0 gives 0.9^5, about 0.59. Rows
   * pad to size columns, then zero rows fill to size * size.
   */
  public List<Double> getAdjDist() {
    double r0 = Math.sqrt(Math.pow(width, 2) + Math.pow(height, 2));
    List<Double> adj = new ArrayList<>();
    for (int i = 0; i < nodes.size(); i++) {
      Node nodei = nodes.get(i);
      for (int j = 0; j < nodes.size(); j++) {
        Node nodej = nodes.get(j);
        // r = sqrt(x^2 + y^2), a = tanh(min(x, y) / max(x, y))
        double r = radius(nodei, nodej);
        double a = angle(nodei, nodej);
        double sin = r / r0;
        if (sin < 0.2) {
          adj.add(Math.pow((1 - sin) * (1 - a), 5));
        } else {
          adj.add(0.0);
        }
      }
      adj.addAll(Collections.nCopies(size - nodes.size(), 0.0));
    }
    adj.addAll(Collections.nCopies(size * (size - nodes.size()), 0.0));
    return adj;
  }

  /**
   * Entries are 1 - a, so each node's diagonal entry is 1.
   */
  public List<Double> getAdjAngle() {
    List<Double> adj = new ArrayList<>();
    for (int i = 0; i < nodes.size(); i++) {
      Node nodei = nodes.get(i);
      for (int j = 0; j < nodes.size(); j++) {
        Node nodej = nodes.get(j);
        // a = tanh(min(x, y) / max(x, y))
        double a = angle(nodei, nodej);
        adj.add(1 - a);
      }
      adj.addAll(Collections.nCopies(size - nodes.size(), 0.0));
    }
    adj.addAll(Collections.nCopies(size * (size - nodes.size()), 0.0));
    return adj;
  }

  /**
   * Because dis is an absolute value, sign is always 1 and each entry is 1 - dis; normalized x
   * values 0.1 and 0.4 give 0.7.
   */
  public List<Double> getAdjX() {
    List<Double> adj = new ArrayList<>();
    List<Double> x = new ArrayList<>();
    for (Node node : nodes) {
      x.add(node.getX() / width);
    }
    for (int i = 0; i < nodes.size(); i++) {
      for (int j = 0; j < nodes.size(); j++) {
        double dis = Math.abs(x.get(i) - x.get(j));
        int sign = dis >= 0 ? 1 : -1;
        adj.add(sign - dis);
      }
      adj.addAll(Collections.nCopies(size - nodes.size(), 0.0));
    }
    adj.addAll(Collections.nCopies(size * (size - nodes.size()), 0.0));
    return adj;
  }

  /**
   * Same as getAdjX, using y normalized by height.
   */
  public List<Double> getAdjY() {
    List<Double> adj = new ArrayList<>();
    List<Double> y = new ArrayList<>();
    for (Node node : nodes) {
      y.add(node.getY() / height);
    }
    for (int i = 0; i < nodes.size(); i++) {
      for (int j = 0; j < nodes.size(); j++) {
        double dis = Math.abs(y.get(i) - y.get(j));
        int sign = dis >= 0 ? 1 : -1;
        adj.add(sign - dis);
      }
      adj.addAll(Collections.nCopies(size - nodes.size(), 0.0));
    }
    adj.addAll(Collections.nCopies(size * (size - nodes.size()), 0.0));

    return adj;
  }

  /**
   * Each row marks the span from start to end: a positive label at start, label + 1 for the rest
   * of the span, and zeros elsewhere. Text "abcdef" with start 2, end 5 and label 3 gives
   * 0,0,3,4,4,0 and then 94 zeros when length is 100.
   */
  public List<Integer> getLabels() {
    List<Integer> full = new ArrayList<>();
    for (Node node : nodes) {
      List<Integer> label = new ArrayList<>();
      int start = node.getStart();
      int end = node.getEnd();
      if (start > 0) {
        label.addAll(Collections.nCopies(start, 0));
      }
      if (node.getLabel() > 0) {
        label.add(node.getLabel());
        label.addAll(Collections.nCopies(end - start - 1, node.getLabel() + 1));
      } else {
        label.addAll(Collections.nCopies(end - start, node.getLabel()));
      }
      if (end < node.getText().length()) {
        label.addAll(Collections.nCopies(node.getText().length() - end, 0));
      }
      if (label.size() >= length) {
        full.addAll(label.subList(0, length));
      } else {
        // The pad count comes from the text length, so a row is exactly length entries when start
        // and end lie within the text.
        label.addAll(Collections.nCopies(length - node.getText().length(), 0));
        full.addAll(label);
      }
    }
    // The final list is cut or zero-padded to size * length entries.
    if (full.size() >= size * length) {
      full = full.subList(0, size * length);
    } else {
      full.addAll(Collections.nCopies(size * length - full.size(), 0));
    }
    return full;
  }
}
