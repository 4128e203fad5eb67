// Stand-in for the editor SDK's missing class ly.img.android.pesdk.backend.opengl.programs.GlProgramGaussianBlur (the even focus blur shader; setters store values, draws nothing).
package ly.img.android.pesdk.backend.opengl.programs

class GlProgramGaussianBlur : GlProgramMipMapBlur()
