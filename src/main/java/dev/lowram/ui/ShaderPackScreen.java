/*
 * A screen that lists shader files from ShaderPackManager as pages of buttons. The user can select
 * a file, apply it, switch shaders on or off, and return to the parent screen. Most clicks change
 * the selection, page or status, then call init(), which clears and rebuilds every widget so that
 * labels and active flags match those fields. Apply finishes asynchronously and hands its result
 * back through the client executor before it updates the status and rebuilds.
 */
package dev.lowram.ui;

import dev.lowram.shader.ShaderPackManager;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class ShaderPackScreen extends Screen {
	private final Screen parent;
	private List<Path> shaders = List.of();
	private Path selected;
	private int page;
	private String status = "Select a .vsh or .fsh file, then apply.";

	public ShaderPackScreen(Screen parent) {
		super(Component.literal("LowRam Shaders"));
		this.parent = parent;
	}

	@Override
	protected void init() {
		clearWidgets();
		try {
			this.shaders = ShaderPackManager.listShaders();
		} catch (IOException exception) {
			// On a read failure the previous list stays in place, so the screen still builds.
			this.status = "Could not read shader pack: " + exception.getMessage();
		}
		int listWidth = Math.min(320, this.width - 32);
		int left = (this.width - listWidth) / 2;
		// The 204 pixels hold the title and bottom controls, and each row takes 24 pixels. For
		// example, a height of 480 gives (480-204)/24 = 11 rows. There is always at least one row.
		int rowsPerPage = Math.max(1, (this.height - 204) / 24);
		// This is ceiling division: 23 shaders at 11 rows give 3 pages. An empty list still gives
		// one page, so the clamp range below stays valid.
		int pageCount = Math.max(1, (this.shaders.size() + rowsPerPage - 1) / rowsPerPage);
		// The clamp pulls the page back into range after the list shrinks or a resize reduces the
		// number of rows.
		this.page = Math.clamp(this.page, 0, pageCount - 1);
		int first = this.page * rowsPerPage;
		// The last page can be partial: with 23 shaders, page 2 starts at 22 and shows 1 row.
		int rows = Math.min(rowsPerPage, this.shaders.size() - first);
		for (int i = 0; i < rows; i++) {
			Path shader = this.shaders.get(first + i);
			addRenderableWidget(Button.builder(Component.literal((shader.equals(this.selected) ? "> " : "") + shader.getFileName()), button -> {
				this.selected = shader;
				this.status = "Selected " + shader.getFileName();
				init();
			}).bounds(left, 44 + i * 24, listWidth, 20).build());
		}
		if (pageCount > 1) {
			Button previous = addRenderableWidget(Button.builder(Component.literal("Previous"), button -> {
				this.page--;
				init();
			}).bounds(left, this.height - 112, (listWidth - 8) / 2, 20).build());
			previous.active = this.page > 0;
			Button next = addRenderableWidget(Button.builder(Component.literal("Next"), button -> {
				this.page++;
				init();
			}).bounds(left + (listWidth + 8) / 2, this.height - 112, (listWidth - 8) / 2, 20).build());
			next.active = this.page < pageCount - 1;
		}
		if (this.selected != null) {
			addRenderableWidget(Button.builder(Component.literal("Apply"), button -> applySelected())
				.bounds(left, this.height - 50, (listWidth - 8) / 2, 20).build());
		}
		Button toggle = Button.builder(Component.literal("Shaders: " + (ShaderPackManager.isEnabled() ? "ON" : "OFF")), button -> {
			boolean enabled = !ShaderPackManager.isEnabled();
			if (ShaderPackManager.setEnabled(enabled)) {
				this.status = "Shaders " + (enabled ? "on." : "off.");
			}
			init();
		}).bounds(left + (listWidth + 8) / 2, this.height - 50, (listWidth - 8) / 2, 20).build();
		// The toggle stays inactive until some shader has been applied.
		toggle.active = ShaderPackManager.activeShader() != null;
		addRenderableWidget(toggle);
		addRenderableWidget(Button.builder(Component.literal("OK"), button -> onClose())
			.bounds((this.width - 120) / 2, this.height - 26, 120, 20).build());
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
		super.extractRenderState(graphics, mouseX, mouseY, delta);
		graphics.centeredText(this.font, this.title, this.width / 2, 20, 0xFFFFFF);
		graphics.centeredText(this.font, Component.literal(this.status), this.width / 2, this.height - 88, 0xD0D0D0);
		graphics.centeredText(this.font, Component.literal("Pack folder: .minecraft/shaderpacks/lowram"), this.width / 2, this.height - 74, 0xA0A0A0);
	}

	@Override
	public void onClose() {
		this.minecraft.setScreenAndShow(this.parent);
	}

	private void applySelected() {
		// This guard covers calls made without a selection.
		if (this.selected == null) {
			this.status = "Choose a shader file first.";
			return;
		}
		try {
			this.status = "Loading and compiling " + this.selected.getFileName() + "...";
			// The completion may run on another thread, so the status and widgets are only touched
			// on the client thread.
			ShaderPackManager.apply(this.selected).whenComplete((message, failure) -> this.minecraft.execute(() -> {
				if (failure == null) {
					this.status = message;
				} else {
					// When a wrapped cause is present, its message is shown instead of the
					// wrapper's.
					Throwable cause = failure.getCause() == null ? failure : failure.getCause();
					this.status = "Could not apply shader: " + cause.getMessage();
				}
				init();
			}));
		} catch (IOException | RuntimeException exception) {
			// This catches failures thrown while the apply is starting, before any future exists.
			this.status = "Could not apply shader: " + exception.getMessage();
		}
	}
}
