// Stand-in for the Mixin runtime in Forge's loader: a Java agent weaving the config's injections at HEAD.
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

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.commons.GeneratorAdapter;
import org.objectweb.asm.commons.Method;
import org.objectweb.asm.commons.MethodRemapper;
import org.objectweb.asm.commons.SimpleRemapper;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.util.Annotations;

public final class MixinAgent {
    private static final Type CALLBACK_INFO = Type.getObjectType("org/spongepowered/asm/mixin/injection/callback/CallbackInfo");

    public static void premain(String config, Instrumentation instrumentation) throws Exception {
        JsonObject json = new Gson().fromJson(new InputStreamReader(ClassLoader.getSystemResourceAsStream(config)), JsonObject.class);
        Map<String, ClassNode> mixins = new HashMap<>();
        // Only the config's client list is read, whatever the dist, unlike Mixin, which also
        // applies the mixins list and takes client entries only on the client side.
        for (JsonElement name : json.getAsJsonArray("client")) {
            ClassNode mixin = new ClassNode();
            String path = (json.get("package").getAsString() + "." + name.getAsString()).replace('.', '/');
            new ClassReader(ClassLoader.getSystemResourceAsStream(path + ".class")).accept(mixin, 0);
            // Methods without @Inject are dropped and no fields are copied, unlike Mixin, which
            // merges a mixin's other members into its targets.
            mixin.methods.removeIf(handler -> Annotations.getVisible(handler, Inject.class) == null);
            for (Type target : Annotations.<List<Type>>getValue(Annotations.getInvisible(mixin, Mixin.class))) {
                mixins.put(target.getInternalName(), mixin);
            }
        }
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                ClassNode mixin = mixins.get(name);
                if (mixin == null) {
                    return null;
                }
                ClassNode target = new ClassNode();
                new ClassReader(bytes).accept(target, 0);
                for (MethodNode handler : mixin.methods) {
                    for (MethodNode method : target.methods) {
                        if (Annotations.<List<String>>getValue(Annotations.getVisible(handler, Inject.class), "method").contains(method.name)) {
                            // The handler runs first, with this, the method's arguments and a new CallbackInfo.
                            MethodNode head = new MethodNode();
                            GeneratorAdapter call = new GeneratorAdapter(head, method.access, method.name, method.desc);
                            call.loadThis();
                            call.loadArgs();
                            call.newInstance(CALLBACK_INFO);
                            call.dup();
                            call.push(method.name);
                            // The callback is never cancellable, nothing checks it after the
                            // handler, and every handler goes at the head whatever its at value
                            // says, unlike Mixin.
                            call.push(false);
                            call.invokeConstructor(CALLBACK_INFO, Method.getMethod("void <init>(String, boolean)"));
                            call.visitMethodInsn(Opcodes.INVOKESPECIAL, name, handler.name, handler.desc, false);
                            method.instructions.insert(head.instructions);
                        }
                    }
                    MethodNode copy = new MethodNode(handler.access, handler.name, handler.desc, null, null);
                    handler.accept(new MethodRemapper(copy, new SimpleRemapper(mixin.name, name)));
                    target.methods.add(copy);
                }
                ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
                target.accept(writer);
                return writer.toByteArray();
            }
        });
    }
}
