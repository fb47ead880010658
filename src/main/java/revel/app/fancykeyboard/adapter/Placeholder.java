/*
 * Empty package-private class with no fields, methods or constructors declared.
 */
package revel.app.fancykeyboard.adapter;

class Placeholder {
}
