// Native part of the dlib stand-in (stubs/com/tzutalin/dlib/FaceDet.java), on Debian's dlib: the
// frontal face detector and a 68-point shape predictor read from the model file given.
#include <jni.h>
#include <dlib/image_processing.h>
#include <dlib/image_processing/frontal_face_detector.h>
#include <vector>

namespace {
struct Model {
    dlib::frontal_face_detector detector = dlib::get_frontal_face_detector();
    dlib::shape_predictor predictor;
};

void throwJava(JNIEnv *env, const char *message) {
    env->ThrowNew(env->FindClass("java/lang/RuntimeException"), message);
}
}

extern "C" JNIEXPORT jlong JNICALL
Java_com_tzutalin_dlib_FaceDet_nativeLoad(JNIEnv *env, jclass, jstring modelPath) {
    const char *path = env->GetStringUTFChars(modelPath, nullptr);
    Model *model = new Model();
    try {
        dlib::deserialize(path) >> model->predictor;
    } catch (const std::exception &e) {
        delete model;
        model = nullptr;
        throwJava(env, e.what());
    }
    env->ReleaseStringUTFChars(modelPath, path);
    return reinterpret_cast<jlong>(model);
}

extern "C" JNIEXPORT jintArray JNICALL
Java_com_tzutalin_dlib_FaceDet_nativeDetect(JNIEnv *env, jclass, jlong handle, jintArray argb,
                                            jint width, jint height) {
    Model *model = reinterpret_cast<Model *>(handle);
    dlib::array2d<dlib::rgb_pixel> image(height, width);
    jint *pixels = env->GetIntArrayElements(argb, nullptr);
    for (long y = 0; y < height; y++) {
        for (long x = 0; x < width; x++) {
            jint p = pixels[y * width + x];
            image[y][x] = dlib::rgb_pixel((p >> 16) & 0xff, (p >> 8) & 0xff, p & 0xff);
        }
    }
    env->ReleaseIntArrayElements(argb, pixels, JNI_ABORT);

    std::vector<jint> found;
    for (const dlib::rectangle &face : model->detector(image)) {
        dlib::full_object_detection shape = model->predictor(image, face);
        found.insert(found.end(), {(jint) face.left(), (jint) face.top(), (jint) face.right(), (jint) face.bottom()});
        for (unsigned long i = 0; i < shape.num_parts(); i++) {
            found.push_back((jint) shape.part(i).x());
            found.push_back((jint) shape.part(i).y());
        }
    }
    jintArray result = env->NewIntArray((jsize) found.size());
    env->SetIntArrayRegion(result, 0, (jsize) found.size(), found.data());
    return result;
}

extern "C" JNIEXPORT void JNICALL
Java_com_tzutalin_dlib_FaceDet_nativeRelease(JNIEnv *, jclass, jlong handle) {
    delete reinterpret_cast<Model *>(handle);
}
