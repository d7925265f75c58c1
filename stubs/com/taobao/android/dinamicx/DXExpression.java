// Stand-in for the card engine's expression evaluator. Template values starting with '@' are
// expressions: "@name{arg, ...}" where name is "data" (a path into the render data, e.g.
// "@data{user.tags[0]}"), "subdata" (the same, relative to the widget's own data when it has one),
// or the id of a registered function ("@4655227853638158000{@data{a}, 2}"). Arguments are
// expressions, 'quoted' or "quoted" text, numbers, true/false/null, or bare words (text).
package com.taobao.android.dinamicx;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class DXExpression {
    /** A parsed call: name and arguments (each a String literal, Number, Boolean, null or Call). */
    static final class Call {
        final String name;
        final List<Object> args;

        Call(String name, List<Object> args) {
            this.name = name;
            this.args = args;
        }
    }

    private final String text;
    private int pos;

    private DXExpression(String text) {
        this.text = text;
    }

    static boolean isExpression(Object value) {
        return value instanceof String && ((String) value).startsWith("@") && ((String) value).endsWith("}");
    }

    /** Parses "@name{...}"; throws IllegalArgumentException on bad syntax. */
    static Call parse(String expression) {
        DXExpression p = new DXExpression(expression.trim());
        Call call = p.call();
        p.skipSpaces();
        if (p.pos != p.text.length()) {
            throw new IllegalArgumentException("unexpected text at " + p.pos + " in " + expression);
        }
        return call;
    }

    private Call call() {
        expect('@');
        int start = pos;
        while (pos < text.length() && text.charAt(pos) != '{') {
            pos++;
        }
        String name = text.substring(start, pos).trim();
        expect('{');
        List<Object> args = new ArrayList<>();
        skipSpaces();
        if (peek() == '}') {
            pos++;
            return new Call(name, args);
        }
        if ("data".equals(name) || "subdata".equals(name)) {
            int end = text.indexOf('}', pos);
            if (end < 0) {
                throw new IllegalArgumentException("missing } in " + text);
            }
            args.add(text.substring(pos, end).trim());
            pos = end + 1;
            return new Call(name, args);
        }
        while (true) {
            args.add(argument());
            skipSpaces();
            char c = peek();
            pos++;
            if (c == '}') {
                return new Call(name, args);
            }
            if (c != ',') {
                throw new IllegalArgumentException("expected , or } at " + (pos - 1) + " in " + text);
            }
        }
    }

    private Object argument() {
        skipSpaces();
        char c = peek();
        if (c == '@') {
            return call();
        }
        if (c == '\'' || c == '"') {
            pos++;
            StringBuilder sb = new StringBuilder();
            while (pos < text.length() && text.charAt(pos) != c) {
                char ch = text.charAt(pos++);
                if (ch == '\\' && pos < text.length()) {
                    ch = text.charAt(pos++);
                }
                sb.append(ch);
            }
            expect(c);
            return sb.toString();
        }
        int start = pos;
        while (pos < text.length() && text.charAt(pos) != ',' && text.charAt(pos) != '}') {
            pos++;
        }
        String word = text.substring(start, pos).trim();
        if ("true".equals(word) || "false".equals(word)) {
            return Boolean.valueOf(word);
        }
        if ("null".equals(word)) {
            return null;
        }
        try {
            if (word.matches("-?\\d+")) {
                long l = Long.parseLong(word);
                return l == (int) l ? (Object) (int) l : (Object) l;
            }
            if (word.matches("-?\\d*\\.\\d+")) {
                return Double.parseDouble(word);
            }
        } catch (NumberFormatException ignored) {
            // falls through to text
        }
        return word;
    }

    private char peek() {
        if (pos >= text.length()) {
            throw new IllegalArgumentException("unexpected end of " + text);
        }
        return text.charAt(pos);
    }

    private void expect(char c) {
        skipSpaces();
        if (peek() != c) {
            throw new IllegalArgumentException("expected " + c + " at " + pos + " in " + text);
        }
        pos++;
    }

    private void skipSpaces() {
        while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
            pos++;
        }
    }

    // ---- evaluation ----

    /** The value of a template value: expressions are evaluated, anything else is returned as is. */
    static Object evaluate(Object value, DXRuntimeContext context, DinamicXEngine engine) {
        if (!isExpression(value)) {
            return value;
        }
        return evaluate(parse((String) value), context, engine);
    }

    static Object evaluate(Call call, DXRuntimeContext context, DinamicXEngine engine) {
        if ("data".equals(call.name) || "subdata".equals(call.name)) {
            return path(context == null ? null : context.d(), (String) call.args.get(0));
        }
        Object[] args = evaluateArgs(call, context, engine);
        DXAbsDinamicDataParser parser = engine.findDataParser(call.name);
        if (parser == null) {
            engine.report("unknown function " + call.name);
            return null;
        }
        return parser.evalWithArgs(args, context);
    }

    static Object[] evaluateArgs(Call call, DXRuntimeContext context, DinamicXEngine engine) {
        Object[] args = new Object[call.args.size()];
        for (int i = 0; i < args.length; i++) {
            Object arg = call.args.get(i);
            args[i] = arg instanceof Call ? evaluate((Call) arg, context, engine) : arg;
        }
        return args;
    }

    /** Reads "a.b[2].c" from a map/list tree; null when any step is missing. */
    static Object path(Object root, String path) {
        if (path == null || path.isEmpty()) {
            return root;
        }
        Object current = root;
        for (String part : path.replace("[", ".").replace("]", "").split("\\.")) {
            if (part.isEmpty()) {
                continue;
            }
            if (current instanceof Map) {
                current = ((Map<?, ?>) current).get(part);
            } else if (current instanceof List) {
                try {
                    int index = Integer.parseInt(part);
                    List<?> list = (List<?>) current;
                    current = index >= 0 && index < list.size() ? list.get(index) : null;
                } catch (NumberFormatException e) {
                    return null;
                }
            } else {
                return null;
            }
            if (current == null) {
                return null;
            }
        }
        return current;
    }

    static JSONObject asObject(Object value) {
        return value instanceof JSONObject ? (JSONObject) value : null;
    }
}
