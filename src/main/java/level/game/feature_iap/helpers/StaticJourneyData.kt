package level.game.feature_iap.helpers

import level.game.feature_journey.data.Activity
import level.game.feature_journey.data.JourneyResponse
import level.game.feature_journey.data.Series
import level.game.feature_journey.data.Stage

// Static journey with two stages of the same series
val journey =   JourneyResponse(sub_stage_count = 2, false,
    stages = listOf(  Stage(
    4,
    sequence_number = 2,
    max_stage_completed = 3,
    stage_video_id = 15,
    stage_image_url = "https://media.example/new-uploads/PENDING/Journey/Group%2048100176.png",
    stage_video_title = "15",
    content = listOf(
        Series(
            series_id = 15,
            series_title = "Manage Your Emotions Series",
            series_image_url = "https://media.example/MIND%20PAGE/MEDITATIONS/MINDFULNESS/MANAGE%20YOUR%20EMOTIONS/manage%20your%20emotions.webp",
            completion_percentage = 100,
            total_duration = 8040,
            2,
            "1",
            0,
            10,
            "https://media.example/new-uploads/Coaches/Thumbnails/Kabir.webp",
            "Kabir",
            content = listOf(
                Activity(
                    id = 595,
                    image_url = "https://media.example/MIND%20PAGE/MEDITATIONS/MINDFULNESS/MANAGE%20YOUR%20EMOTIONS/anxiety%20and%20restlesness.webp",
                    title = "Anxiety And Restlessness",
                    audio_url = "https://sounds.example/MYE_Day1_01.mp3",
                    background_url = "https://media.example/images-data/b2ao54a4e2tat9jic31ebf.webp",
                    total_duration = 960,
                    priority = 10,
                    series_name = "Manage Your Emotions Series",
                    series_id = 2,
                    coach_name = "Kabir",
                    coach_id = 5,
                    coach_thumbnail = "https://media.example/new-uploads/Coaches/Thumbnails/Kabir.webp"
                ),
                Activity(
                    id = 596,
                    image_url = "https://media.example/MIND%20PAGE/MEDITATIONS/MINDFULNESS/MANAGE%20YOUR%20EMOTIONS/relieve%20stress.webp",
                    title = "Relieve Stress",
                    audio_url = "https://sounds.example/MYE_Day2_01.mp3",
                    background_url = "https://media.example/images-data/kxgho2oi91b71lh2li1",
                    total_duration = 840,
                    priority = 10,
                    series_name = "Manage Your Emotions Series",
                    series_id = 2,
                    coach_name = "Kabir",
                    coach_id = 5,
                    coach_thumbnail = "https://media.example/new-uploads/Coaches/Thumbnails/Kabir.webp"
                ),
                Activity(
                    id = 597,
                    image_url = "https://media.example/MIND%20PAGE/MEDITATIONS/MINDFULNESS/MANAGE%20YOUR%20EMOTIONS/relieve%20stress.webp",
                    title = "Relieve Stress",
                    audio_url = "https://sounds.example/MYE_Day2_01.mp3",
                    background_url = "https://media.example/images-data/kxgho2oi91b71lh2li1",
                    total_duration = 840,
                    priority = 10,
                    series_name = "Manage Your Emotions Series",
                    series_id = 2,
                    coach_name = "Kabir",
                    coach_id = 5,
                    coach_thumbnail = "https://media.example/new-uploads/Coaches/Thumbnails/Kabir.webp"
                ),
                Activity(
                    id = 598,
                    image_url = "https://media.example/MIND%20PAGE/MEDITATIONS/MINDFULNESS/MANAGE%20YOUR%20EMOTIONS/relieve%20stress.webp",
                    title = "Relieve Stress",
                    audio_url = "https://sounds.example/MYE_Day2_01.mp3",
                    background_url = "https://media.example/images-data/kxgho2oi91b71lh2li1",
                    total_duration = 840,
                    priority = 10,
                    series_name = "Manage Your Emotions Series",
                    series_id = 2,
                    coach_name = "Kabir",
                    coach_id = 5,
                    coach_thumbnail = "https://media.example/new-uploads/Coaches/Thumbnails/Kabir.webp"
                )
            ),
            false
        )
    )
), Stage(
    5,
    sequence_number = 2,
    max_stage_completed = 3,
    stage_video_id = 15,
    stage_image_url = "https://media.example/new-uploads/PENDING/Journey/Group%2048100176.png",
    stage_video_title = "15",
    content = listOf(
        Series(
            series_id = 15,
            series_title = "Manage Your Emotions Series",
            series_image_url = "https://media.example/MIND%20PAGE/MEDITATIONS/MINDFULNESS/MANAGE%20YOUR%20EMOTIONS/manage%20your%20emotions.webp",
            completion_percentage = 100,
            total_duration = 8040,
            2,
            "",
            0,
            10,
            "https://media.example/new-uploads/Coaches/Thumbnails/Kabir.webp",
            "Kabir",
            content = listOf(
                Activity(
                    id = 59,
                    image_url = "https://media.example/MIND%20PAGE/MEDITATIONS/MINDFULNESS/MANAGE%20YOUR%20EMOTIONS/anxiety%20and%20restles",
                    title = "Anxiety And Restlessness",
                    audio_url = "https://sounds.example/MYE_Day1_01.mp3",
                    background_url = "https://media.example/images-data/b2ao54a4e2tat9jic31ebf.webp",
                    total_duration = 960,
                    priority = 10,
                    series_name = "Manage Your Emotions Series",
                    series_id = 2,
                    coach_name = "Kabir",
                    coach_id = 5,
                    coach_thumbnail = "https://media.example/new-uploads/Coaches/Thumbnails/Kabir.webp"
                ),
                Activity(
                    id = 62,
                    image_url = "https://media.example/MIND%20PAGE/MEDITATIONS/MINDFULNESS/MANAGE%20YOUR%20EMOTIONS/anxiety%20and%20restles",
                    title = "Anxiety And Restlessness",
                    audio_url = "https://sounds.example/MYE_Day1_01.mp3",
                    background_url = "https://media.example/images-data/b2ao54a4e2tat9jic31ebf.webp",
                    total_duration = 960,
                    priority = 10,
                    series_name = "Manage Your Emotions Series",
                    series_id = 2,
                    coach_name = "Kabir",
                    coach_id = 5,
                    coach_thumbnail = "https://media.example/new-uploads/Coaches/Thumbnails/Kabir.webp"
                ),
                Activity(
                    id = 61,
                    image_url = "https://media.example/MIND%20PAGE/MEDITATIONS/MINDFULNESS/MANAGE%20YOUR%20EMOTIONS/anxiety%20and%20restles",
                    title = "Anxiety And Restlessness",
                    audio_url = "https://sounds.example/MYE_Day1_01.mp3",
                    background_url = "https://media.example/images-data/b2ao54a4e2tat9jic31ebf.webp",
                    total_duration = 960,
                    priority = 10,
                    series_name = "Manage Your Emotions Series",
                    series_id = 2,
                    coach_name = "Kabir",
                    coach_id = 5,
                    coach_thumbnail = "https://media.example/new-uploads/Coaches/Thumbnails/Kabir.webp"
                )
            ),
            false
        )
    )
)))
