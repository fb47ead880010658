/*
 * Wraps a single public, mutable String field, with no methods.
 */
package revel.app.fancykeyboard.adapter;

public class ValueHolder
{
    public String value;
}
