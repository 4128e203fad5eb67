/*
 * A GL shader program that feeds a color matrix, a color offset and an image texture into its
 * fragment shader, looking each uniform location up by name on first use and caching it.
 * resetLocations clears the cache so the next setter queries again. The glUniform calls act on
 * whichever program is current, so this program must be in use when the setters run.
 */
package ly.img.android.gl.colorfilter;

import android.opengl.GLES20;

import ly.img.android.opengl.program.GlVertexShader;
import ly.img.android.opengl.program.GlFragmentShader;
import ly.img.android.opengl.programs.GlProgram;
import ly.img.android.texture.GlTexture;
import ly.img.android.pesdk.backend.frame.R;

abstract class BaseColorFilterOperation extends GlProgram {

  /**
   * -1 means the location has not been looked up yet.
   */
  private int imageLocation = -1;
  private int colorOffsetLocation = -1;
  private int colorMatrixLocation = -1;

  public BaseColorFilterOperation() {
    super(new GlVertexShader(
            R.raw.vertex_shader_layer),
          new GlFragmentShader(R.raw.fragment_shader_frame_opacity));
  }

  @Override
  public void resetLocations() {
    imageLocation = -1;
    colorOffsetLocation = -1;
    colorMatrixLocation = -1;
  }

  public void setColorMatrix(float[] matrix) {
    if (colorMatrixLocation == -1) {
      colorMatrixLocation = getUniformLocation("u_colorMatrix");
    }
    // Uploads one mat4 from the first 16 floats of the array, untransposed.
    GLES20.glUniformMatrix4fv(colorMatrixLocation, 1, false, matrix, 0);
  }

  public void setColorOffset(float offsetRed, float offsetGreen, float offsetBlue, float offsetAlpha) {
    if (colorOffsetLocation == -1) {
      colorOffsetLocation = getUniformLocation("u_colorOffset");
    }
    GLES20.glUniform4f(colorOffsetLocation, offsetRed, offsetGreen, offsetBlue, offsetAlpha);
  }

  public void bindImage(GlTexture gpuTexture) {
    if (imageLocation == -1) {
      imageLocation = getUniformLocation("u_image");
    }
    gpuTexture.bindToUnit(imageLocation, GLES20.GL_TEXTURE0);
  }

}
