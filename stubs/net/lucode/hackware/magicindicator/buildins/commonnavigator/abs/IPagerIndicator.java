// A small replacement for MagicIndicator (net.lucode.hackware.magicindicator), which the registry does not serve.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

// The app draws no indicator under its titles (its adapters return null), so nothing is called on it.
public interface IPagerIndicator {
}
