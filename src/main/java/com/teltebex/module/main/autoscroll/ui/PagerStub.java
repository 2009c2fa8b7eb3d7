/*
 * An empty package-private class with no fields or methods.
 */
package com.teltebex.module.main.autoscroll.ui;

class PagerStub
{
}
