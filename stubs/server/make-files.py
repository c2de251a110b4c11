#!/usr/bin/env python3
"""Makes the files the stand-in server serves (stubs/server/data/files): placeholder art,
short synthesized ring tones, tiny videos and the update APK. Nothing is fetched.
The videos need ffmpeg (Debian package ffmpeg); the rest needs only python3.
Run from the project root: python3 stubs/server/make-files.py"""
import math, os, struct, subprocess, wave, zipfile, zlib

OUT = os.path.join(os.path.dirname(os.path.abspath(__file__)), "data", "files")
COLOURS = ["e5533d", "f2a93b", "4caf50", "2196f3", "9c27b0", "607d8b"]


def png(name, w, h, rgb):
    """A solid-colour RGB PNG."""
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    row = b"\0" + bytes.fromhex(rgb) * w
    body = (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(row * h, 9)) + chunk(b"IEND", b""))
    with open(os.path.join(OUT, name), "wb") as f:
        f.write(body)


def tone(name, notes, note_seconds, rate=8000):
    """8 kHz 8-bit mono WAV playing the given frequencies one after the other."""
    frames = bytearray()
    per = int(rate * note_seconds)
    for freq in notes:
        for i in range(per):
            fade = min(1.0, i / 200.0, (per - i) / 200.0)
            frames.append(128 + int(90 * fade * math.sin(2 * math.pi * freq * i / rate)))
    with wave.open(os.path.join(OUT, name), "wb") as w:
        w.setnchannels(1)
        w.setsampwidth(1)
        w.setframerate(rate)
        w.writeframes(bytes(frames))


def video(name, rgb, freq):
    """A 2-second 96x160 H.264 clip of one colour with a sine-tone AAC track."""
    subprocess.run(["ffmpeg", "-y", "-loglevel", "error",
                    "-f", "lavfi", "-i", "color=c=0x%s:s=96x160:d=2:r=10" % rgb,
                    "-f", "lavfi", "-i", "sine=frequency=%d:duration=2:sample_rate=16000" % freq,
                    "-c:v", "libx264", "-profile:v", "baseline", "-preset", "veryslow", "-crf", "40", "-pix_fmt", "yuv420p",
                    "-c:a", "aac", "-b:a", "16k", "-ac", "1", "-shortest", "-movflags", "+faststart",
                    os.path.join(OUT, name)], check=True)


def main():
    os.makedirs(OUT, exist_ok=True)
    for i, c in enumerate(COLOURS, 1):
        png("cover_%d.png" % i, 48, 48, c)
        png("vcover_%d.png" % i, 48, 80, c)
    for i, c in enumerate(COLOURS[:3], 1):
        png("banner_%d.png" % i, 120, 48, c)
        png("detail_%d.png" % i, 120, 60, c)
    # Quarter-second notes: tones of 1, 1, 2, 2, 3 and 3 seconds.
    melodies = [[523, 659, 784, 1047], [880, 0, 880, 0],
                [392, 494, 587, 784, 587, 494, 392, 0], [659, 587, 523, 587, 659, 659, 659, 0],
                [330, 392, 440, 523, 440, 392, 330, 392, 440, 392, 330, 0],
                [1047, 0, 1047, 0, 1319, 0, 1047, 0, 1319, 1568, 0, 0]]
    for i, notes in enumerate(melodies, 1):
        tone("tone_%d.wav" % i, notes, 0.25)
    for i, (c, f) in enumerate(zip(COLOURS[:4], [440, 523, 659, 784]), 1):
        video("clip_%d.mp4" % i, c, f)
    with zipfile.ZipFile(os.path.join(OUT, "mirinix-1.8.0.apk"), "w", zipfile.ZIP_DEFLATED) as z:
        z.writestr("README.txt", "Placeholder update package served by the stand-in server.\n")


if __name__ == "__main__":
    main()
