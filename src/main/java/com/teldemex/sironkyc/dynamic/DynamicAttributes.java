/*
 * Holds the per-element data that the dynamic templates read: a source and a target attribute
 * object, a flag saying whether a dependent element is hidden rather than grayed, and the colour
 * marking required fields. The constructor creates both attribute objects empty, and the setters
 * may replace them. requiredColor starts as an empty string, but callers may set it to null.
 */
package com.teldemex.sironkyc.dynamic;

/**
 * <p>Title: DynamicAttributes</p>
 * <p>Description: class holding attributes for one element</p>
 */
public class DynamicAttributes
{

  private DynamicSourceAttributes sourceAttributes = null;
  private DynamicTargetAttributes targetAttributes = null;
  private boolean hideForm = false;
  private String requiredColor = "";

  public DynamicAttributes()
  {
    sourceAttributes = new DynamicSourceAttributes();
    targetAttributes = new DynamicTargetAttributes();
  }

  public DynamicSourceAttributes getSourceAttributes()
  {
    return sourceAttributes;
  }

  public void setSourceAttributes(DynamicSourceAttributes sourceAttributes)
  {
    this.sourceAttributes = sourceAttributes;
  }

  public DynamicTargetAttributes getTargetAttributes()
  {
    return targetAttributes;
  }

  public void setTargetAttributes(DynamicTargetAttributes targetAttributes)
  {
    this.targetAttributes = targetAttributes;
  }

  public void setHideForm(boolean hideForm) {
    this.hideForm = hideForm;
  }

  public boolean isHideForm() {
    return hideForm;
  }

  public void setRequiredColor(String requiredColor) {
    this.requiredColor = requiredColor;
  }

  public String getRequiredColor() {
    return requiredColor;
  }
}
