// Stand-in for the Mixin runtime in Forge's loader: a Java agent that weaves the config's @At("HEAD") injections.
package net.minecraftforge.fml.loading;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;
import org.objectweb.asm.tree.*;

public final class MixinAgent {
    private static final Type CALLBACK_INFO = Type.getObjectType("org/spongepowered/asm/mixin/injection/callback/CallbackInfo");

    public static void premain(String config, Instrumentation instrumentation) throws Exception {
        JsonObject json = new Gson().fromJson(new InputStreamReader(ClassLoader.getSystemResourceAsStream(config)), JsonObject.class);
        Map<String, ClassNode> mixins = new HashMap<>();
        for (JsonElement name : json.getAsJsonArray("client")) {
            ClassNode mixin = new ClassNode();
            String path = json.get("package").getAsString() + "." + name.getAsString();
            new ClassReader(ClassLoader.getSystemResourceAsStream(path.replace('.', '/') + ".class")).accept(mixin, 0);
            mixin.methods.removeIf(handler -> !"HEAD".equals(value(value(handler.visibleAnnotations, "injection/Inject", "at"), "injection/At", "value")));
            for (Type target : MixinAgent.<List<Type>>value(mixin.invisibleAnnotations, "Mixin", "value")) {
                mixins.put(target.getInternalName(), mixin);
            }
        }
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String target, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                ClassNode mixin = mixins.get(target);
                if (mixin == null) {
                    return null;
                }
                ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
                new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9, writer) {
                    @Override
                    public MethodVisitor visitMethod(int access, String name, String desc, String signature, String[] exceptions) {
                        MethodVisitor visitor = super.visitMethod(access, name, desc, signature, exceptions);
                        for (MethodNode handler : mixin.methods) {
                            if (MixinAgent.<List<String>>value(handler.visibleAnnotations, "injection/Inject", "method").contains(name)) {
                                visitor = new AdviceAdapter(Opcodes.ASM9, visitor, access, name, desc) {
                                    // The handler runs first, with this, the method's arguments and a new CallbackInfo.
                                    @Override
                                    protected void onMethodEnter() {
                                        loadThis();
                                        loadArgs();
                                        newInstance(CALLBACK_INFO);
                                        dup();
                                        push(name);
                                        push(false);
                                        invokeConstructor(CALLBACK_INFO, Method.getMethod("void <init>(String, boolean)"));
                                        visitMethodInsn(INVOKESPECIAL, target, handler.name, handler.desc, false);
                                    }
                                };
                            }
                        }
                        return visitor;
                    }

                    @Override
                    public void visitEnd() {
                        for (MethodNode handler : mixin.methods) {
                            handler.accept(new MethodRemapper(super.visitMethod(handler.access, handler.name, handler.desc, null, null),
                                new SimpleRemapper(mixin.name, target)));
                        }
                        super.visitEnd();
                    }
                }, ClassReader.EXPAND_FRAMES);
                return writer.toByteArray();
            }
        });
    }

    // The value under key of the first annotation named org/spongepowered/asm/mixin/<name>, or null.
    @SuppressWarnings("unchecked")
    private static <T> T value(List<AnnotationNode> annotations, String name, String key) {
        for (AnnotationNode annotation : annotations == null ? List.<AnnotationNode>of() : annotations) {
            if (annotation.desc.equals("Lorg/spongepowered/asm/mixin/" + name + ";")) {
                return (T) annotation.values.get(annotation.values.indexOf(key) + 1);
            }
        }
        return null;
    }
}
