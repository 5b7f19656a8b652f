/*
 * Wraps a single literal value in an expression tree, normalising strings and numbers, and
 * serialises it as a literal pair.
 */
package unnamed;

public class LiteralExpression extends ExpressionNode {
  public final Object value;

  public LiteralExpression(Object literal) {
    // Strip wrapping literal quotes.
    if(literal instanceof String) {
      String text = (String)literal;
      // Only strings of two or more characters that both start and end with a quote lose them, so
      // a quoted abc becomes abc while a lone quote character is kept.
      if(text.length() > 1 && text.charAt(0) == '"' && text.charAt(text.length() - 1) == '"') {
        text = text.substring(1, text.length() - 1);
      }

      literal = text;
    }

    if(literal instanceof Number) {
      // Every number is stored as a Float, so an Integer 3 and a Double 3.0 give equal literals;
      // doubles lose precision beyond float.
      literal = ((Number)literal).floatValue();
    }

    value = literal;
  }

  @Override
  public boolean equals(Object obj) {
    if(this == obj) {
      return true;
    } else if (obj == null || getClass() != obj.getClass()) {
      return false;
    } else if(!super.equals(obj)) {
      return false;
    }

    LiteralExpression literal = (LiteralExpression)obj;
    return value != null ? value.equals(literal.value) : literal.value == null;
  }

  @Override
  public final int hashCode() {
    return super.hashCode() * 31 + (value != null ? value.hashCode() : 0);
  }

  @Override
  public final Object[] serialize() {
    return new Object[] {"literal", value};
  }

  /**
   * Nested literals are unwrapped recursively; a LayerProperty value is logged and yields null.
   */
  public final Object unwrapValue() {
    if(value instanceof LayerProperty) {
      NavigationLog.log("PropertyValue are not allowed as an expression literal, use value instead.");
      return null;
    } else if(value instanceof LiteralExpression) {
      return ((LiteralExpression)value).unwrapValue();
    } else {
      return value;
    }
  }

  @Override
  public String toString() {
    if(value instanceof String) {
      // Strings get their quotes back, so toString undoes the stripping done in the constructor.
      return "\"" + value + "\"";
    } else {
      return value.toString();
    }
  }
}
