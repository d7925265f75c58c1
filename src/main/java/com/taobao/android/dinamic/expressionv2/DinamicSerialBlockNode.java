/*
 * Node that evaluates its children in order and gathers their string forms into one list.
 */
package com.taobao.android.dinamic.expressionv2;

import com.taobao.android.dinamic.log.DinamicLog;

import java.util.ArrayList;

/**
 * 串行的多个节点运算的节点
 **/
public class DinamicSerialBlockNode extends DinamicASTNode {

    public DinamicSerialBlockNode() {
        super();
        this.type = DinamicASTNodeType.DinamicASTNodeTypeSerialBlock;
        this.name = "branch";
    }

    @Override
    public Object evaluate() {
        DinamicLog.print("DXSerialBlockNode:" + this.name);

        if (children != null) {
            int length = children.size();
            // Null child results are skipped, so the list can be shorter than the children;
            // results 1, null, "a" give ["1", "a"].
            ArrayList<String> resultsArray = new ArrayList<>();
            for (int i = 0; i < length; i++) {
                DinamicASTNode node = children.get(i);
                Object evaluate = node.evaluate();
                if (evaluate != null) {
                    resultsArray.add(evaluate.toString());
                }
            }

            return resultsArray;
        } else {
            // A null children list gives null, while an empty list gives an empty result list.
            return null;
        }
    }
}
