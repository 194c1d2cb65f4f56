package app.ui.screens;

// 空标记
public interface EmptyMarker {
}
