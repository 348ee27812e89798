/** Stand-in of FML's IExtensionPoint: marker for objects a mod registers on its container. */
package net.neoforged.fml;

public interface IExtensionPoint {}
